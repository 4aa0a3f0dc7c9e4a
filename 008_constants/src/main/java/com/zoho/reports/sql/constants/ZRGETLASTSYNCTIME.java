/*
 * Holds the named query reading LASTSYNCTIME from ZRCloudDBDataSource for one connection, with one
 * column position and key and the LONG argument CONNECTIONID, which DUMMY_QUERY writes as 1. Both
 * texts end with a semicolon inside the string.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLASTSYNCTIME {

	// Query Name
	public static final String QUERY_NAME = "ZRGetLastSyncTime";

	// Template Query
	public static final String TEMPLATE_QUERY = "select LASTSYNCTIME from ZRCloudDBDataSource where CONNECTIONID=${CONNECTIONID:LONG};";

	// Dummy Query
	public static final String DUMMY_QUERY = "select LASTSYNCTIME from ZRCloudDBDataSource where CONNECTIONID=1;";

	// Projections
	public static final int LASTSYNCTIME = 0;
	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";

	// Template Query Arguments
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
