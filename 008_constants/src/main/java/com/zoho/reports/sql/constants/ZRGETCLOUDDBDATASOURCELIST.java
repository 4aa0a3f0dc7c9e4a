/*
 * Describes a named query that selects CONNECTIONID from ZRCloudDBDataSource for one DBID but
 * drops rows whose SERVICENAME is 6. Under SQL comparison rules, it also drops rows whose
 * SERVICENAME is null.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLOUDDBDATASOURCELIST {

	public static final String QUERY_NAME = "ZRGetCloudDBDataSourceList";
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=${DBID:LONG} and SERVICENAME != 6;";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=1 and SERVICENAME != 6;";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final int CONNECTIONID = 0;

	public static final String CONNECTIONID_KEY = "CONNECTIONID";


}
