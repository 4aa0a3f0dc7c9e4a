/*
 * Gives the named update that writes LASTFETCHTIME on one ConnectorDBInfo row.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNDBSYNCTIME{
	public static final String QUERY_NAME = "ZDBUpdConnDBSyncTime";
	/**
	 * Both placeholders are LONG and unquoted, so LASTFETCHTIME is stored as a number here, unlike
	 * the quoted STRING SCHTIME in the schedule-time update.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set LASTFETCHTIME = ${LASTFETCHTIME:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set LASTFETCHTIME = 1 where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String LASTFETCHTIME = "LASTFETCHTIME";
		public static final String LASTFETCHTIME_TYPE = "LONG";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
