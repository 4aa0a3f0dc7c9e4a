/*
 * Holds a named SQL template that returns the IDs of ZDBTableRelInfo rows with STATUS = 1 in which
 * the given table is either the parent or the child.
 */
package com.zoho.reports.sql.constants;

public class GETZDBTABLERELINFOID {
	public static final String QUERY_NAME = "GetZDBTableRelInfoId";
	/**
	 * TABID appears twice, but ARGS declares it once, so both positions receive the same table ID.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBTableRelInfo where (PARENT_TABLE = ${TABID:LONG} OR CHILD_TABLE = ${TABID:LONG}) and STATUS = 1";
	public static final String DUMMY_QUERY = "select ID from ZDBTableRelInfo where (PARENT_TABLE = 1 OR CHILD_TABLE = 1) and STATUS = 1";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static class ARGS{
		public static final String TABID = "TABID";
		public static final String TABID_TYPE = "LONG";
		
		}
}
