/*
 * Holds a named statement that sets a session variable, given by name, to a number.
 */
package com.zoho.reports.sql.constants;

/**
 * Sets a numeric session variable (GROUP_CONCAT_MAX_LEN) of the connection.
 */
public class ZDBSETVARIABLEVAL
{
	public static final String QUERY_NAME = "ZDBSetVariableVal";
	/**
	 * Session scope makes the value hold only for the connection that runs it, so it must run on
	 * that same connection before the statements that rely on it.
	 */
	public static final String TEMPLATE_QUERY = "set session ${VARNAME:IDENTIFIER} = ${VARVALUE:LONG}";
	public static final String DUMMY_QUERY = "set session T_1 = 1";

	public static class ARGS
	{
		public static final String VARNAME = "VARNAME";
		public static final String VARNAME_TYPE = "IDENTIFIER";
		public static final String VARVALUE = "VARVALUE";
		public static final String VARVALUE_TYPE = "LONG";
	}
}
