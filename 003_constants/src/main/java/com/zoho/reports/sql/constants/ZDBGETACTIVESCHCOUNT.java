/*
 * Holds the query that totals NO_OF_SCH_MAILS over the ZRDBResource rows of a list of database
 * ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVESCHCOUNT
{
	public static final String QUERY_NAME = "ZDBGetActiveSchCount";

	public static class ARGS
	{
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE  = "NUMBER_ARRAY";
	}
	/**
	 * ${DBIDS:NUMBER_ARRAY} stands for the comma list inside IN (...), shown as 1,2,3 in
	 * DUMMY_QUERY. COALESCE turns the null SUM of zero matching rows into 0.
	 */
	public static final String TEMPLATE_QUERY = "select COALESCE(sum(NO_OF_SCH_MAILS),0) from ZRDBResource where DBID in (${DBIDS:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY = "select COALESCE(sum(NO_OF_SCH_MAILS),0) from ZRDBResource where DBID in (1,2,3)";

	/**
	 * The key is derived from the expression text, with its parentheses and comma turned into
	 * underscores.
	 */
	public static final int COALESCE_sum_NO_OF_SCH_MAILS_0 = 0;
	public static final String COALESCE_sum_NO_OF_SCH_MAILS_0_KEY = "COALESCE_sum_NO_OF_SCH_MAILS_0";
}
