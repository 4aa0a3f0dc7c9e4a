/*
 * Gives the SQL text, argument names and result positions for reading the instance ids and
 * database ids of sync status rows with a given IMPORT_STR, the reverse of the
 * GETIMPORTSTRWITHINSTANCEID lookup.
 */
package com.zoho.reports.sql.constants;

public class GETIMPORTSYNCENTRIES
{
	public static final String QUERY_NAME="GetImportSyncEntries";
	
	public static final String TEMPLATE_QUERY="select INSTANCE_ID,DBID from ZDBImportSyncStatus where IMPORT_STR = '${IMPORT_STR:STRING}'"; 
	public static final String DUMMY_QUERY="select INSTANCE_ID,DBID from ZDBImportSyncStatus where IMPORT_STR = 'STRING_IMPORT_STR'"; 
	

	public static class ARGS
	{
		public static final String IMPORT_STR="IMPORT_STR";
		public static final String IMPORT_STR_TYPE="STRING";
	} 
	
	/* Select field names */
	
	public static final int INSTANCE_ID=0;
	public static final String INSTANCE_ID_KEY="INSTANCE_ID";
	public static final int DBID=1;
	public static final String DBID_KEY="DBID";
}
