/*
 * Holds constants for a one-column read of CLEANUPTIME from ConnectorDBInfo for a given
 * CONNDBINFOID, read back at index 0 under key CLEANUPTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNLASTCLEANUPTIME {
	
	public static final String QUERY_NAME = "ZDBGetConnLastCleanupTime";
	public static final String TEMPLATE_QUERY = "select CLEANUPTIME from ConnectorDBInfo  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select CLEANUPTIME from ConnectorDBInfo  where CONNDBINFOID = 1";
	public static final int CLEANUPTIME = 0;
	public static final String CLEANUPTIME_KEY = "CLEANUPTIME";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
