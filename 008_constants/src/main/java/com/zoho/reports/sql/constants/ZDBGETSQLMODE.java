/*
 * Runs MySQL's SHOW VARIABLES for sql_mode; it takes no inputs and defines no column indices.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSQLMODE
{
	public static final String QUERY_NAME = "ZDBGetSQLMode";
	public static final String TEMPLATE_QUERY = "show variables like 'sql_mode'";
	public static final String DUMMY_QUERY = "show variables like 'sql_mode'";


        public static class ARGS {

        }
}
