/*
 * Constants for an update that copies the newest LASTFETCHTIME of one connection's sync details
 * into that connection's LASTSYNCTIME; it returns no columns, so there are no index constants.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataUpdateLastSyncTime query.
 */
public class ZRODATAUPDATELASTSYNCTIME 
{
	public static final String QUERY_NAME = "ZRODataUpdateLastSyncTime";
	
	/**
	 * If the connection has no sync detail rows, the subquery gives null and LASTSYNCTIME is set
	 * to null.
	 */
	public static final String TEMPLATE_QUERY = "update ZRODataDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from "
			+ "ZRODataSyncDetails where CONNECTIONID=${CONNECTIONID:LONG}) where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final String DUMMY_QUERY = "update ZRODataDataSource set LASTSYNCTIME = (select max(LASTFETCHTIME) from "
			+ "ZRODataSyncDetails where CONNECTIONID=1) where CONNECTIONID=1;";
}
