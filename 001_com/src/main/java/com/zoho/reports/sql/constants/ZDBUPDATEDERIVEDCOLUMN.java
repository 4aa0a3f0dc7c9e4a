package com.zoho.reports.sql.constants;

/**
 * Updates derived columns of every row of one data table; SETSTR is the assignment list
 * (col=expression,...) the caller builds from the table's own column names.
 */
public class ZDBUPDATEDERIVEDCOLUMN
{
	public static final String QUERY_NAME = "ZDBUpdateDerivedColumn";
	public static final String TEMPLATE_QUERY = "update ${TABLE_NAME:IDENTIFIER} set ${SETSTR:FORMATTED_STRING}";
	public static final String DUMMY_QUERY = "update T_1 set FORMATTED_STRING_SETSTR";

	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "IDENTIFIER";
		public static final String SETSTR = "SETSTR";
		public static final String SETSTR_TYPE = "FORMATTED_STRING";
	}
}
