/*
 * Names a query that returns, for one column of one table, the count of its non-NULL values and
 * the count of its distinct non-NULL values.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOUNTDISTINCTCOUNTFORCOLUMN
{
	public static final String QUERY_NAME = "ZDBGetCountDistinctCountForColumn";
	/**
	 * Both counts ignore NULLs, unlike count(1) in ZDBGETCOUNTDISTINCTCOUNT; values a, a, b, NULL
	 * give 3 and 2. The COLNAME token appears twice here, while ARGS declares it once.
	 */
	public static final String TEMPLATE_QUERY = "select count(${COLNAME:STRING}), count(distinct ${COLNAME:STRING}) from ${TABLENAME:STRING}";
	public static final String DUMMY_QUERY = "select count(STRING_COLNAME), count(distinct STRING_COLNAME) from STRING_TABLENAME";

	public static final int count_STRING_COLNAME = 0;
	public static final String count_STRING_COLNAME_KEY = "count_STRING_COLNAME";
	public static final int count_DISTINCT_STRING_COLNAME = 1;
	public static final String count_DISTINCT_STRING_COLNAME_KEY = "count_DISTINCT_STRING_COLNAME";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "STRING";
	}

}
