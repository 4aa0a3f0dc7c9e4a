/*
 * Holds the name, SQL text and argument metadata for updating the sync count of a cloud data
 * source chosen by connection.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLOUDDBUPDATELASTSYNCTIMEANDCOUNT
{
	
	public static final String QUERY_NAME = "ZRCloudDBUpdateLastSyncTimeAndCount";
	/**
	 * Only SYNCNOWCOUNT is written and LASTSYNCTIME is left as it is; one CONNECTIONID selects the
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set SYNCNOWCOUNT={SYNCNOWCOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set SYNCNOWCOUNT={SYNCNOWCOUNT:STRING} where CONNECTIONID=1;";
	

	//Arguments

	public static class ARGS{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
	}

}
