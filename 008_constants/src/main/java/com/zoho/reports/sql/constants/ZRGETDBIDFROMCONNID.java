/*
 * Holds constants for a query that reads the DBID linked to one CONNECTIONID in
 * ZRCloudDBDataSource. Its sibling for ZRLocalFileDataSource has the same shape, so choose the
 * class by the source table that holds the connection.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBIDFROMCONNID {
	public static final String QUERY_NAME = "ZRGetDBIDFromConnId";
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select DBID from ZRCloudDBDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select DBID from ZRCloudDBDataSource where CONNECTIONID=1;";
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
}
