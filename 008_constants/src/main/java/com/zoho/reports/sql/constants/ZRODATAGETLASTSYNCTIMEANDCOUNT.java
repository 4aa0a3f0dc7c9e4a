/*
 * Constants for a query reading LASTSYNCTIME and SYNCNOWCOUNT, at indexes 0 and 1, from the
 * ZRODataDataSource row of one connection id.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataGetLastSyncTimeAndCount query.
 */
public class ZRODATAGETLASTSYNCTIMEANDCOUNT 
{
	public static final String QUERY_NAME = "ZRODataGetLastSyncTimeAndCount";
	
	/**
	 * SYNCNOWCOUNT is the column that ZRODATAUPDATESYNCNOWCOUNT writes, so this query reads back
	 * the time and the count from one row.
	 */
	public static final String TEMPLATE_QUERY = "select LASTSYNCTIME,SYNCNOWCOUNT from ZRODataDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final int LASTSYNCTIME=0;	
	public static final String LASTSYNCTIME_KEY="LASTSYNCTIME";	
	public static final int SYNCNOWCOUNT=1;	
	public static final String SYNCNOWCOUNT_KEY="SYNCNOWCOUNT";	
			
	public static final String DUMMY_QUERY = "select LASTSYNCTIME,SYNCNOWCOUNT from ZRODataDataSource where CONNECTIONID=1;";
}
