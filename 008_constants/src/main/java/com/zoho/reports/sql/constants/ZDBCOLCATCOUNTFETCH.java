/*
 * Names a template that counts the distinct values of one column but reads at most LIMIT of them,
 * so the count never exceeds LIMIT.
 */
package com.zoho.reports.sql.constants;

public class ZDBCOLCATCOUNTFETCH {

	public static final String QUERY_NAME = "ZDBColCatCountFetch";

	/**
	 * The inner select needs an alias, here counter, for the outer count to read from it. The
	 * table comes in as an IDENTIFIER, shown as T_1 in the dummy, and the column as a
	 * FORMATTED_STRING.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from (SELECT DISTINCT ${COLUMNNAME:FORMATTED_STRING} FROM ${TABLENAME:IDENTIFIER} limit ${LIMIT:LONG}) as counter";

	public static final String DUMMY_QUERY = "select count(*) from (SELECT DISTINCT FORMATTED_STRING_COLUMNNAME FROM T_1 limit 1) as counter";

	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "FORMATTED_STRING";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
	}
	
	public static final int count = 0;
	public static final String count_KEY = "count";

}
