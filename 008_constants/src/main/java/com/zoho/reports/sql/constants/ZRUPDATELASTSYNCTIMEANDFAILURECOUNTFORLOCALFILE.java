/*
 * Holds the local-file counterpart of the cloud sync update. It sets a ZRLocalFileDataSource
 * connection's LASTSYNCTIME to the newest LASTFETCHTIME in ZRLocalFileSyncDetails and writes
 * FAILURECOUNT.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELASTSYNCTIMEANDFAILURECOUNTFORLOCALFILE
{
	/**
	 * If the connection has no sync detail rows, max returns NULL, so LASTSYNCTIME is set to NULL
	 * while FAILURECOUNT is still written.
	 */
	public static final String TEMPLATE_QUERY = "update ZRLocalFileDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRLocalFileSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}),FAILURECOUNT =${FAILURECOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "update ZRLocalFileDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRLocalFileSyncDetails where CONNECTIONID=1),FAILURECOUNT =STRING_FAILURECOUNT where CONNECTIONID=1;";
	
	public static final String QUERY_NAME = "ZRUpdateLastSyncTimeAndFailureCountForLocalFile";
	public static class ARGS {
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
		public static final String FAILURECOUNT = "FAILURECOUNT";
		public static final String FAILURECOUNT_TYPE = "STRING";
		
	}
}
