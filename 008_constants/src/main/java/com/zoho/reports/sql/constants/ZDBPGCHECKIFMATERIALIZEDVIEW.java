/*
 * Holds a named PostgreSQL template that calls pg_get_viewdef on a table name passed as a STRING
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBPGCHECKIFMATERIALIZEDVIEW
{

	public static final String QUERY_NAME = "ZDBPgCheckIfMaterializedView";
	
	/**
	 * The name sits inside single quotes, so pg_get_viewdef receives it as text and returns the
	 * view definition, and the single result column is read at index 0 under the key below.
	 */
	public static final String TEMPLATE_QUERY = "SELECT pg_get_viewdef('${TABLE_NAME:STRING}')";
	
	public static final String DUMMY_QUERY = "SELECT pg_get_viewdef('STRING_TABLE_NAME')";
	
	
public static class ARGS
{	
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String TABLE_NAME_TYPE = "STRING";
}
	
	public static final int pg_get_viewdef_STRING_TABLE_NAME = 0;

	public static final String pg_get_viewdef_STRING_TABLE_NAME_KEY = "pg_get_viewdef_STRING_TABLE_NAME";

}
