/*
 * Defines the SQL text, argument names and result position for reading IMPORTTYPE from the import
 * audit rows with a given IMPORT_STR.
 */
package com.zoho.reports.sql.constants;

public class GETIMPORTTYPEFROMIMPORTSTRING
{
	public static final String QUERY_NAME="GetImportTypeFromImportString";
	
	/**
	 * The STRING placeholder sits inside single quotes, matching the dummy's 'STRING_IMPORT_STR'.
	 */
	public static final String TEMPLATE_QUERY="Select IMPORTTYPE from ZDBImportAudit where IMPORT_STR = '${IMPORT_STR:STRING}'"; 
	public static final String DUMMY_QUERY="Select IMPORTTYPE from ZDBImportAudit where IMPORT_STR = 'STRING_IMPORT_STR'"; 
	

	public static class ARGS
	{
		public static final String IMPORT_STR="IMPORT_STR";
		public static final String IMPORT_STR_TYPE="STRING";
	} 
	
	/* Select field names */
	
	public static final int IMPORTTYPE=0;
	public static final String IMPORTTYPE_KEY="IMPORTTYPE";
}
