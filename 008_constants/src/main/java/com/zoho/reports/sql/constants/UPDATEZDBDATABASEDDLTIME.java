/*
 * Holds the named update that stamps both DDL and data modification times on the database owning a
 * single ZDBDBObject, given as a LONG OBJID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBDATABASEDDLTIME{
	public static final String QUERY_NAME = "UpdateZDBDatabaseDDLTime";
	/**
	 * MODTIME appears twice, so one bound value sets LASTDDLMODTIME and LASTDATAMODTIME to the
	 * same time. For example, MODTIME 500 writes 500 to both.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTDDLMODTIME=${MODTIME:LONG},LASTDATAMODTIME=${MODTIME:LONG} From ZDBDBObject where ZDBDBObject.ID = ${OBJID:LONG} and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTDDLMODTIME=1,LASTDATAMODTIME=1 From ZDBDBObject where ZDBDBObject.ID = 1 and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
