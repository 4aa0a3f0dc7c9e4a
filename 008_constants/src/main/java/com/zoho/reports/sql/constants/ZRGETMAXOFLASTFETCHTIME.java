/*
 * Holds a query for the latest LASTFETCHTIME among the sync-detail rows of one connection. The
 * aggregate comes back at position 0, and its key max_LASTFETCHTIME joins the function name to the
 * column name.
 */
package com.zoho.reports.sql.constants;

public class ZRGETMAXOFLASTFETCHTIME
{
	public static final String QUERY_NAME = "ZRGetMaxOfLastFetchTime";
	public static final String TEMPLATE_QUERY = "select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=1;";

	public static final int max_LASTFETCHTIME = 0;
	public static final String max_LASTFETCHTIME_KEY = "max_LASTFETCHTIME";


	public static class ARGS 
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";


	}


}
