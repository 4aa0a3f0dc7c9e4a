/*
 * Clears the recorded connector failures for one service name from ConnFailures.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEFAILURESFORCONNECTOR 
{
	public static final String QUERY_NAME = "ZDBDeleteFailuresForConnector";
	/**
	 * SERVICENAME is placed between quotes, so it is compared as a text literal.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnFailures where SERVICENAME = '${SERVICENAME:STRING}'";

	public static final String DUMMY_QUERY = "delete from ConnFailures where SERVICENAME = 'STRING_SERVICENAME'";

	public static class ARGS 
	{
		public static final String  SERVICENAME="SERVICENAME";
		public static final String  SERVICENAME_TYPE="STRING";
	}

}
