/*
 * Holds a named template that sets the session's sql_log_bin setting from one text argument, with
 * a sample form.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETSQLLOGBIN
{
	public static final String QUERY_NAME = "ZDBSetSqlLogBin";
	public static final String TEMPLATE_QUERY = "set session sql_log_bin='${SQL_LOG_BIN:STRING}'";
	/**
	 * Each placeholder becomes the type name joined to the argument name.
	 */
	public static final String DUMMY_QUERY = "set session sql_log_bin='STRING_SQL_LOG_BIN'";

	public static class ARGS
	{
		public static final String SQL_LOG_BIN = "SQL_LOG_BIN";
		public static final String SQL_LOG_BIN_TYPE = "STRING";
	}
}
