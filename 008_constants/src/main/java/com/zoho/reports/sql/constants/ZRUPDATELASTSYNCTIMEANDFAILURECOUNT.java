/*
 * Holds one SQL update that, in a single statement, sets a ZRCloudDBDataSource connection's
 * LASTSYNCTIME to the newest LASTFETCHTIME in ZRCloudDBSyncDetails and writes FAILURECOUNT.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELASTSYNCTIMEANDFAILURECOUNT
{
	/**
	 * The same CONNECTIONID value feeds both the subquery and the outer filter, so the time always
	 * comes from that connection's own sync rows.
	 */
	public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}),FAILURECOUNT =${FAILURECOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=1),FAILURECOUNT =STRING_FAILURECOUNT where CONNECTIONID=1;";
	
	public static final String QUERY_NAME = "ZRUpdateLastSyncTimeAndFailureCount";
	public static class ARGS {
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
		public static final String FAILURECOUNT = "FAILURECOUNT";
		public static final String FAILURECOUNT_TYPE = "STRING";
		
	}
}
