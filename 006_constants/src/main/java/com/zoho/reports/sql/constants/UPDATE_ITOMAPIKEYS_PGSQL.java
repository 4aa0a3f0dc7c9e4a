/*
 * Holds an update that writes an APIKey value into a table whose name is itself a STRING
 * placeholder. Rows are matched by ConnDBInfoID.
 */
package com.zoho.reports.sql.constants;

public class UPDATE_ITOMAPIKEYS_PGSQL
{
	public static final String QUERY_NAME = "Update_ITOMAPIKeys_pgsql";
	
	/**
	 * TABLENAME is unquoted, so its text becomes the table identifier, while ENCAPIKEY is quoted
	 * as a string literal.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ${TABLENAME:STRING} SET APIKey='${ENCAPIKEY:STRING}' where ConnDBInfoID=${CONNDBINFOID:LONG}";
	
	/**
	 * In the dummy form the table name is the literal STRING_TABLENAME.
	 */
	public static final String DUMMY_QUERY = "UPDATE STRING_TABLENAME SET APIKey='STRING_ENCAPIKEY' where ConnDBInfoID=1"; 
	
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ENCAPIKEY = "ENCAPIKEY";
		public static final String ENCAPIKEY_TYPE = "STRING";
	}; 
	
};
