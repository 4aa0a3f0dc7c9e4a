/*
 * Names a query that reads the IMPORT_STR of the ZDBImportSyncStatus row with a given INSTANCE_ID;
 * GETSYNCINSTANCEID does the reverse lookup.
 */
package com.zoho.reports.sql.constants;

public class GETSYNCIMPORTSTRING  
{
	public static final String QUERY_NAME="GetSyncImportString";
	public static final String TEMPLATE_QUERY="Select IMPORT_STR from ZDBImportSyncStatus where INSTANCE_ID = ${INSTANCEID:LONG}";
	public static final String DUMMY_QUERY="Select IMPORT_STR from ZDBImportSyncStatus where INSTANCE_ID = 1";

	public static class ARGS 
	{
	public static final String INSTANCEID="INSTANCEID"; 
	public static final String INSTANCEID_TYPE="LONG";
	}
	
	/**
	 * Zero-based position of IMPORT_STR, the only selected column.
	 */
	public static final int IMPORT_STR=0;
	public static final String IMPORT_STR_KEY="IMPORT_STR";
	
}
