/*
 * Constants for an update that, in one statement, refreshes LASTSYNCTIME from the newest
 * LASTFETCHTIME of a connection's sync details and stores a new FAILURECOUNT.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataUpdateLastSyncTimeAndFailureCount query.
 */
public class ZRODATAUPDATELASTSYNCTIMEANDFAILURECOUNT 
{
	public static final String QUERY_NAME = "ZRODataUpdateLastSyncTimeAndFailureCount";
	
	public static final String TEMPLATE_QUERY = "update ZRODataDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from "
			+ "ZRODataSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}),FAILURECOUNT =${FAILURECOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
			
	/**
	 * CONNECTIONID is bound as LONG and appears twice, in the subquery and in the outer filter;
	 * FAILURECOUNT is bound as STRING.
	 */
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
		public static final String FAILURECOUNT="FAILURECOUNT";
		public static final String FAILURECOUNT_TYPE="STRING";
	}
			
	public static final String DUMMY_QUERY = "update ZRODataDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from "
			+ "ZRODataSyncDetails where CONNECTIONID=1),FAILURECOUNT =STRING_FAILURECOUNT where CONNECTIONID=1;";
}
