/*
 * Sets LASTDDLMODTIME and LASTDATAMODTIME of the single ZDBDatabase row with the given DBID to the
 * same MODTIME value. A DBID that matches no row updates nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATABASEDDLCHANGE{
	public static final String QUERY_NAME = "ZDBDatabaseDDLChange";
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set  LASTDDLMODTIME=${MODTIME:LONG}, LASTDATAMODTIME=${MODTIME:LONG} where ID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase set  LASTDDLMODTIME=1, LASTDATAMODTIME=1 where ID = 1";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
