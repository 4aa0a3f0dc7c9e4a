/*
 * Counts the distinct years in a date column of a given table, capped by a limit.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATEYEARCOUNTFETCH{
	public static final String QUERY_NAME = "ZDBDateYearCountFetch";
	/**
	 * LIMIT caps the distinct year rows before they are counted. LIMIT 3 over six distinct years
	 * yields 3, while data covering two years yields 2. The table is passed as IDENTIFIER and the
	 * column as FORMATTED_STRING.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from (SELECT DISTINCT YEAR(${COLUMNNAME:FORMATTED_STRING}) FROM ${TABLENAME:IDENTIFIER} limit ${LIMIT:LONG}) as counter";
	public static final String DUMMY_QUERY = "select count(*) from (SELECT DISTINCT YEAR(FORMATTED_STRING_COLUMNNAME) FROM T_1 limit 1) as counter";
	public static class ARGS{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "FORMATTED_STRING";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
	}
	/**
	 * The single count(*) column is read at index 0.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";
}
