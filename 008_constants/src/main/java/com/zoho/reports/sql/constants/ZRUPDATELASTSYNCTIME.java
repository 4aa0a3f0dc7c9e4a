/*
 * Holds one SQL update that sets LASTSYNCTIME of a ZRCloudDBDataSource connection to the latest
 * LASTFETCHTIME among that connection's ZRCloudDBSyncDetails rows.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATELASTSYNCTIME
{
/**
 * CONNECTIONID appears twice but is one argument, so both places get the same id. With no sync
 * rows, max returns NULL and LASTSYNCTIME becomes NULL.
 */
public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}) where CONNECTIONID=${CONNECTIONID:LONG};";
	
	public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from ZRCloudDBSyncDetails where CONNECTIONID=1) where CONNECTIONID=1;";
	
	public static final String QUERY_NAME = "ZRUpdateLastSyncTime";
	public static class ARGS {
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
	}
}
