/*
 * Constants for a query returning the newest LASTFETCHTIME among one connection's
 * ZRODataSyncDetails rows.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataGetMaxOfLastFetchTime query.
 */
public class ZRODATAGETMAXOFLASTFETCHTIME 
{
	public static final String QUERY_NAME = "ZRODataGetMaxOfLastFetchTime";
	
	public static final String TEMPLATE_QUERY = "select max(LASTFETCHTIME) from ZRODataSyncDetails where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	/**
	 * The key is built from the aggregate because the column has no alias; with no matching rows,
	 * max yields one row holding null, not an empty result.
	 */
	public static final int max_LASTFETCHTIME=0;	
	public static final String max_LASTFETCHTIME_KEY="max_LASTFETCHTIME";	
			
	public static final String DUMMY_QUERY = "select max(LASTFETCHTIME) from ZRODataSyncDetails where CONNECTIONID=1;";
}
