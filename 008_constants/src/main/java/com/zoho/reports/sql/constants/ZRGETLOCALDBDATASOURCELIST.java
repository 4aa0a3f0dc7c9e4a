/*
 * Holds the named query listing the CONNECTIONID values of ZRCloudDBDataSource rows for one
 * database whose SERVICENAME equals 6, with one column position and key and the LONG argument
 * DBID, which DUMMY_QUERY writes as 1. The value 6 is fixed in both texts and is not an argument.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLOCALDBDATASOURCELIST {

	// Query Name
	public static final String QUERY_NAME = "ZRGetLocalDBDataSourceList";

	// Template Query
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=${DBID:LONG} and SERVICENAME = 6;";

	// Dummy Query
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource where DBID=1 and SERVICENAME = 6;";

	// Projections
	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";

	// Template Query Arguments
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
