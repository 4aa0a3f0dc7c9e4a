/*
 * Names a query that finds the INSTANCE_ID of the sync row whose IMPORT_STR equals a given string.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCINSTANCEID  
{
	public static final String QUERY_NAME="GetSyncInstanceID";
	/**
	 * The single quotes are part of the template, so the STRING value is inserted between them
	 * without quotes of its own.
	 */
	public static final String TEMPLATE_QUERY="select INSTANCE_ID from ZDBImportSyncStatus where IMPORT_STR = \'${IMPORT_STR:STRING}\'";
	public static final String DUMMY_QUERY="select INSTANCE_ID from ZDBImportSyncStatus where IMPORT_STR = \'STRING_IMPORT_STR\'";

	public static class ARGS 
	{
	public static final String IMPORT_STR="IMPORT_STR"; 
	public static final String IMPORT_STR_TYPE="STRING";
	}
	
	public static final int INSTANCE_ID=0;
	public static final String INSTANCE_ID_KEY="INSTANCE_ID";
	
}
