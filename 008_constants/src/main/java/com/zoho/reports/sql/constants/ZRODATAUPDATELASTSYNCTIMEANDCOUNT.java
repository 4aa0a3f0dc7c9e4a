/*
 * Constants for an update that writes SYNCNOWCOUNT on the ZRODataDataSource row of one connection
 * id and returns no columns.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataUpdateLastSyncTimeAndCount query.
 */
public class ZRODATAUPDATELASTSYNCTIMEANDCOUNT 
{
	public static final String QUERY_NAME = "ZRODataUpdateLastSyncTimeAndCount";
	
	/**
	 * Only SYNCNOWCOUNT is set here; LASTSYNCTIME is left unchanged.
	 */
	public static final String TEMPLATE_QUERY = "update ZRODataDataSource set SYNCNOWCOUNT={SYNCNOWCOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final String DUMMY_QUERY = "update ZRODataDataSource set SYNCNOWCOUNT={SYNCNOWCOUNT:STRING} where CONNECTIONID=1;";
}
