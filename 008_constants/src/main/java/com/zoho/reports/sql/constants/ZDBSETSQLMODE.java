/*
 * Holds a named template that sets sql_mode to one quoted text argument, with its argument name
 * and a sample form.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETSQLMODE
{
	public static final String TEMPLATE_QUERY = "set sql_mode = '${SQLMODE:STRING}'";
	public static final String DUMMY_QUERY = "set sql_mode = 'STRING_SQLMODE'";
	public static final String QUERY_NAME = "ZDBSetSQLMode";

	public static class ARGS
	{
		public static final String SQLMODE = "SQLMODE";
		public static final String SQLMODE_TYPE = "STRING";
	}
}
