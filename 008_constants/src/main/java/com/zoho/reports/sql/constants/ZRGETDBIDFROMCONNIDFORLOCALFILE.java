/*
 * Holds constants for a query that reads DBID from ZRLocalFileDataSource for one CONNECTIONID. It
 * runs in the reverse direction of the agent-and-database lookup on the same table, and the result
 * is the only column, at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBIDFROMCONNIDFORLOCALFILE {
	public static final String QUERY_NAME = "ZRGetDBIDFromConnIdForLocalFile";
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select DBID from ZRLocalFileDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select DBID from ZRLocalFileDataSource where CONNECTIONID=1;";
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
}
