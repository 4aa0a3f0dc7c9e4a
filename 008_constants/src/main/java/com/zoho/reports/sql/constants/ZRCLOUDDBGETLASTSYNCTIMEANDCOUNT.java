/*
 * Holds the name, SQL text, argument metadata and result column positions for reading a cloud data
 * source's last sync time and sync count by connection.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLOUDDBGETLASTSYNCTIMEANDCOUNT
{
	
	public static final String QUERY_NAME = "ZRCloudDBGetLastSyncTimeAndCount";
	public static final String TEMPLATE_QUERY = "select LASTSYNCTIME,SYNCNOWCOUNT from ZRCloudDBDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "select LASTSYNCTIME,SYNCNOWCOUNT from ZRCloudDBDataSource where CONNECTIONID=1;";
	

	//Arguments

	public static class ARGS{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
	}
	/**
	 * Positions follow the select list, with LASTSYNCTIME at index 0 and SYNCNOWCOUNT at 1; the
	 * _KEY strings give the column names for lookups by name.
	 */
	public static final int LASTSYNCTIME = 0;
	public static final String LASTSYNCTIME_KEY = "LASTSYNCTIME";
	public static final int SYNCNOWCOUNT = 1;
	public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";

}
