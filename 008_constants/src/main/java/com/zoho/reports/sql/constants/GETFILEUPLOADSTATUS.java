/*
 * Keeps the SQL text, argument names and result position for reading FILE_DOWNLOADSTATUS from the
 * sync status row with a given instance id.
 */
package com.zoho.reports.sql.constants;

public class GETFILEUPLOADSTATUS
{
	public static final String QUERY_NAME="GetFileUploadStatus";
	
	public static final String TEMPLATE_QUERY="select FILE_DOWNLOADSTATUS from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}"; 
	/**
	 * Same text as the template, with the LONG placeholder replaced by the literal 1.
	 */
	public static final String DUMMY_QUERY="select FILE_DOWNLOADSTATUS from ZDBImportSyncStatus where INSTANCE_ID = 1"; 
	

	public static class ARGS
	{
		public static final String INSTANCEID="INSTANCEID";
		public static final String INSTANCEID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int FILE_DOWNLOADSTATUS=0;
	public static final String FILE_DOWNLOADSTATUS_KEY="FILE_DOWNLOADSTATUS";
}
