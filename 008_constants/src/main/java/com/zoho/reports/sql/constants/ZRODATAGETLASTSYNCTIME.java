/*
 * Constants for a query reading LASTSYNCTIME, at index 0, from the ZRODataDataSource row of the
 * connection id bound as CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataGetLastSyncTime query.
 */
public class ZRODATAGETLASTSYNCTIME 
{
	public static final String QUERY_NAME = "ZRODataGetLastSyncTime";
	
	/**
	 * ZRODATAUPDATELASTSYNCTIME sets this column from the newest LASTFETCHTIME of the connection.
	 */
	public static final String TEMPLATE_QUERY = "select LASTSYNCTIME from ZRODataDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final int LASTSYNCTIME=0;	
	public static final String LASTSYNCTIME_KEY="LASTSYNCTIME";	
			
	public static final String DUMMY_QUERY = "select LASTSYNCTIME from ZRODataDataSource where CONNECTIONID=1;";
}
