/*
 * Defines as constants a paged SQL query that lists the distinct year*100+month numbers of
 * DATECOLSTRING, in descending order, from rows whose COLNAME is not null. A dummy copy fills each
 * placeholder with a token, and ARGS pairs argument names with type strings. The last two
 * constants name the one result column.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSMONTHVMF {
	public static final String QUERY_NAME = "ZAGetAbsMonthVMF";
	/**
	 * Multiplying the year by 100 leaves two digits for the month. Year Y and month 7 give
	 * Y*100+7, so descending numeric order puts the newest month first, and month 12 to month 1 of
	 * the next year is a step of 89. Paging is limit LENGTH offset START.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ((year(${DATECOLSTRING:FORMATTED_STRING})*100)+month(${DATECOLSTRING:FORMATTED_STRING})) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}  order by ((year(${DATECOLSTRING:FORMATTED_STRING})*100)+month(${DATECOLSTRING:FORMATTED_STRING})) DESC limit ${LENGTH:LONG} offset ${START:LONG}";
	public static final String DUMMY_QUERY = "select distinct ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1  order by ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) DESC limit 1 offset 1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
	public static final int year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING = 0;
	public static final String year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING_KEY = "year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING";
}
