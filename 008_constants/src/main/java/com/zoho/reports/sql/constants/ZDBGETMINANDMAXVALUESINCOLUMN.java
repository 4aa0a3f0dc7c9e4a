/*
 * Describes a query that returns the smallest and largest value of a caller-named column in a
 * caller-named table.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMINANDMAXVALUESINCOLUMN
{
	public static final String QUERY_NAME = "ZDBGetMinAndMaxValuesInColumn";
	/**
	 * COLUMN appears twice, and both places take the same argument. On an empty table the query
	 * still returns one row, with both values null.
	 */
	public static final String TEMPLATE_QUERY = "select min(${COLUMN:STRING}),max(${COLUMN:STRING}) from ${TABLE:STRING}";
	public static final String DUMMY_QUERY = "select min(STRING_COLUMN),max(STRING_COLUMN) from STRING_TABLE";
	/**
	 * The key names come from the dummy text, so they read min_STRING_COLUMN and max_STRING_COLUMN
	 * whatever column is passed.
	 */
	public static final int min_STRING_COLUMN = 0;
	public static final String min_STRING_COLUMN_KEY = "min_STRING_COLUMN";
	public static final int max_STRING_COLUMN = 1;
	public static final String max_STRING_COLUMN_KEY = "max_STRING_COLUMN";

	public static class ARGS
	{
		public static final String TABLE = "TABLE";
		public static final String TABLE_TYPE = "STRING";
		public static final String COLUMN = "COLUMN";
		public static final String COLUMN_TYPE = "STRING";
	}
}
