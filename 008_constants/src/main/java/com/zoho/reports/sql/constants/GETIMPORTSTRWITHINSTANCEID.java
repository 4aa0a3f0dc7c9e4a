/*
 * Keeps the SQL text, argument names and result position for reading the IMPORT_STR of the sync
 * status row with a given instance id.
 */
package com.zoho.reports.sql.constants;

public class GETIMPORTSTRWITHINSTANCEID
{
	public static final String QUERY_NAME="GetImportStrWithInstanceId";
	
	/**
	 * Uses the same INSTANCEID argument and table as GETFILEUPLOADSTATUS.
	 */
	public static final String TEMPLATE_QUERY="select IMPORT_STR from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}"; 
	public static final String DUMMY_QUERY="select IMPORT_STR from ZDBImportSyncStatus where INSTANCE_ID = 1"; 
	

	public static class ARGS
	{
		public static final String INSTANCEID="INSTANCEID";
		public static final String INSTANCEID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int IMPORT_STR=0;
	public static final String IMPORT_STR_KEY="IMPORT_STR";
}
