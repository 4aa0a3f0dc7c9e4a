/*
 * Reads LASTSYNCTIME for one connection from ZRLocalFileDataSource rather than
 * ZRCloudDBDataSource, with one column position and key and the LONG argument CONNECTIONID, which
 * DUMMY_QUERY writes as 1. Both query strings end with a semicolon.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLASTSYNCTIMEFORLOCALFILE {

	// Query Name
	public static final String QUERY_NAME = "ZRGetLastSyncTimeForLocalFile";

	// Template Query
	public static final String TEMPLATE_QUERY = "select LASTSYNCTIME from ZRLocalFileDataSource where CONNECTIONID=${CONNECTIONID:LONG};";

	// Dummy Query
	public static final String DUMMY_QUERY = "select LASTSYNCTIME from ZRLocalFileDataSource where CONNECTIONID=1;";

	// Projections
	public static final int LASTSYNCTIME = 0;
	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";

	// Template Query Arguments
	public static class ARGS {
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
