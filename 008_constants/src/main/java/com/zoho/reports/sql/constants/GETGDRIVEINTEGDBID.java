/*
 * Holds the SQL text, argument names and result position for finding the ids of databases with
 * STATUS 1 that were created by a given service name.
 */
package com.zoho.reports.sql.constants;

public class GETGDRIVEINTEGDBID
{
	public static final String QUERY_NAME="GetGDriveIntegDBID";
	
	public static final String TEMPLATE_QUERY="select ID from ZDBDatabase where CREATEDBYSERVICE = '${CREATEDBYSERVICE:STRING}' and STATUS = 1"; 
	/**
	 * String placeholders sit inside single quotes, and the dummy fills them with STRING_ followed
	 * by the argument name.
	 */
	public static final String DUMMY_QUERY="select ID from ZDBDatabase where CREATEDBYSERVICE = 'STRING_CREATEDBYSERVICE' and STATUS = 1"; 
	

	public static class ARGS
	{
		public static final String CREATEDBYSERVICE="CREATEDBYSERVICE";
		public static final String CREATEDBYSERVICE_TYPE="STRING";
	} 
	
	/* Select field names */
	
	public static final int ID=0;
	public static final String ID_KEY="ID";
}
