/*
 * Selects two counts over one column, read back at positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

/**
 * Distinct values of one column of a data table, counted ignoring case and then by case.
 */
public class ZDBGETCOLVALCOUNT
{
	public static final String QUERY_NAME = "ZDBGetColValCount";
	/**
	 * count(distinct col) follows the column's collation, while binary compares bytes. For the
	 * values a, A, b and NULL under a case-insensitive collation the results are 2 and 3, and NULL
	 * is counted in neither.
	 */
	public static final String TEMPLATE_QUERY = "select count(distinct ${COLUMNNAME:IDENTIFIER}), count(distinct binary ${COLUMNNAME:IDENTIFIER}) from ${TABLENAME:IDENTIFIER}";
	public static final String DUMMY_QUERY = "select count(distinct T_1), count(distinct binary T_1) from T_1";

	public static class ARGS
	{
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "IDENTIFIER";
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
	}
	public static final int CASEINSENSITIVECOUNT = 0;
	public static final String CASEINSENSITIVECOUNT_KEY = "CASEINSENSITIVECOUNT";
	public static final int CASESENSITIVECOUNT = 1;
	public static final String CASESENSITIVECOUNT_KEY = "CASESENSITIVECOUNT";
}
