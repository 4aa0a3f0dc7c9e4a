/*
 * Holds a query that counts every row of the one table whose name is bound to TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLEROWCOUNT 
{
	public static final String QUERY_NAME = "ZDBTableRowCount";

	/**
	 * TABLENAME is typed IDENTIFIER rather than STRING and is placed bare after FROM.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from  ${TABLENAME:IDENTIFIER}";

	public static final String DUMMY_QUERY = "select count(*) from  T_1";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
	}
	public static final int count = 0;
	public static final String count_KEY = "count";

}
