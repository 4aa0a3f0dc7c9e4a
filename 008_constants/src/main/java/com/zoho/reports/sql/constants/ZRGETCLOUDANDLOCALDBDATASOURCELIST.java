/*
 * Holds a named SQL query that selects the CONNECTIONID of each ZRCloudDBDataSource row for one
 * DBID, given as a LONG placeholder, together with that column's index and key.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDANDLOCALDBDATASOURCELIST {

	public static final String QUERY_NAME = "ZRGetCloudAndLocalDBDataSourceList";
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=1;";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final int CONNECTIONID = 0;

	public static final String CONNECTIONID_KEY = "CONNECTIONID";


}
