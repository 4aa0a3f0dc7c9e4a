/*
 * Holds a named SQL template that lists ZDBDBObject IDs in one DBID with STATUS = 1 and an
 * OWNER_ZUID among the given ZUIDS.
 */
package com.zoho.reports.sql.constants;

public class GETZDBOBJIDS {
	public static final String QUERY_NAME = "GetZDBObjIds";
	/**
	 * ZUIDS sits inside IN (...) but is declared LONG, not NUMBER_ARRAY, so its dummy value is a
	 * single 1.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID = ${DBID:LONG} and STATUS = 1 and OWNER_ZUID IN (${ZUIDS:LONG})";
	public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID = 1 and STATUS = 1 and OWNER_ZUID IN (1)";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static class ARGS{
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
		}
}
