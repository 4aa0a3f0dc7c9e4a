/*
 * Holds one SQL update that copies the newest LASTFETCHTIME from ZRLocalFileSyncDetails into
 * LASTSYNCTIME of the matching ZRLocalFileDataSource row, leaving FAILURECOUNT untouched.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELASTSYNCTIMEFORLOCALFILE
{
	public static final String TEMPLATE_QUERY = "update ZRLocalFileDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRLocalFileSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}) where CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "update ZRLocalFileDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRLocalFileSyncDetails where CONNECTIONID=1) where CONNECTIONID=1;";
	
	public static final String QUERY_NAME = "ZRUpdateLastSyncTimeForLocalFile";
	/**
	 * The single CONNECTIONID argument fills both occurrences in the template.
	 */
	public static class ARGS {
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
	}
}
