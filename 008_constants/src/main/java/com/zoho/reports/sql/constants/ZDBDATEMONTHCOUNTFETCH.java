/*
 * Counts the distinct year-and-month pairs in a date column of a given table, capped by a limit.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATEMONTHCOUNTFETCH{
	public static final String QUERY_NAME = "ZDBDateMonthCountFetch";
	/**
	 * LIMIT applies inside the subquery to the distinct rows, so the count never exceeds it. With
	 * LIMIT 12 and data spanning 30 months the result is 12; with 5 months it is 5. The column is
	 * passed as FORMATTED_STRING and the table as IDENTIFIER.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from (SELECT distinct YEAR(${COLUMNNAME:FORMATTED_STRING}),MONTH(${COLUMNNAME:FORMATTED_STRING}) FROM ${TABLENAME:IDENTIFIER} limit ${LIMIT:LONG}) as counter";
	public static final String DUMMY_QUERY = "select count(*) from (SELECT distinct YEAR(FORMATTED_STRING_COLUMNNAME),MONTH(FORMATTED_STRING_COLUMNNAME) FROM T_1 limit 1) as counter";
	public static class ARGS{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "FORMATTED_STRING";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
	}
	/**
	 * count(*) is the only result column, so it is read at index 0.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";
}
