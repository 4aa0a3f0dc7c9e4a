/*
 * Sets a database's STATUS and LASTCONFIGMODTIME to caller-given values, touching only the
 * ZDBDatabase row and not its objects.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDATABASE1 {

	public static final String QUERY_NAME = "ZDBDeleteDatabase1";
	/**
	 * The STATUS = 1 condition limits the change to a database currently at status 1; a database
	 * already at another status is left unchanged.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set STATUS=${STATUS:LONG} , LASTCONFIGMODTIME=${MODTIME:LONG} where ID=${DBID:LONG} " +
			" and STATUS = 1";

	public static final String DUMMY_QUERY = "update ZDBDatabase set STATUS=1 , LASTCONFIGMODTIME=1 where ID=1 " +
			" and STATUS = 1";

	public static class ARGS {
		public static final String STATUS ="STATUS";
		public static final String STATUS_TYPE ="LONG";
		public static final String DBID ="DBID";
		public static final String DBID_TYPE ="LONG";
		public static final String MODTIME ="MODTIME";
		public static final String MODTIME_TYPE ="LONG";	
	}

}
