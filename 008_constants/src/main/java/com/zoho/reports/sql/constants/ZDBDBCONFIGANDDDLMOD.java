/*
 * Sets LASTCONFIGMODTIME, LASTDDLMODTIME and LASTDATAMODTIME of one ZDBDatabase row to a single
 * MODTIME, so all three are equal afterwards. A DBID that matches no row changes nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCONFIGANDDDLMOD{
	public static final String QUERY_NAME = "ZDBDBConfigAndDDLMod";
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=${MODTIME:LONG},  LASTDDLMODTIME=${MODTIME:LONG}, LASTDATAMODTIME=${MODTIME:LONG}  where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=1,  LASTDDLMODTIME=1, LASTDATAMODTIME=1  where ID=1";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
