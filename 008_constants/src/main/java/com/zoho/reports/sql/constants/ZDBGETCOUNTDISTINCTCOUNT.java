/*
 * Names a query that returns a table's total row count and the distinct count of one of its
 * columns. Both the table and the column are named by STRING arguments placed into the SQL text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOUNTDISTINCTCOUNT
{
	public static final String QUERY_NAME = "ZDBGetCountDistinctCount";
	/**
	 * count(1) counts every row, while count(distinct(...)) skips NULLs. For example, five rows
	 * holding a, a, b, NULL, NULL yield 5 and 2.
	 */
	public static final String TEMPLATE_QUERY = "select count(1), count(distinct(${COLNAME:STRING})) from ${TABLE_NAME:STRING}";
	public static final String DUMMY_QUERY = "select count(1), count(distinct(STRING_COLNAME)) from STRING_TABLE_NAME";

	public static final int count_1 = 0;
	public static final String count_1_KEY = "count_1";
	/**
	 * The key embeds the literal STRING_COLNAME rather than any real column name, so it stays the
	 * same whichever column is queried.
	 */
	public static final int count_DISTINCT_STRING_COLNAME = 1;
	public static final String count_DISTINCT_STRING_COLNAME_KEY = "count_DISTINCT_STRING_COLNAME";

	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "STRING";
	}

}
