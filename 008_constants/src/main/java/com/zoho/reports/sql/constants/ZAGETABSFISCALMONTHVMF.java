/*
 * Defines a select that lists the distinct year-month values of a date expression, newest first
 * and one page at a time, for rows of a caller-supplied FROM clause where a named column is not
 * null. Its single result column is read at position 0, and ARGS names the six parameters.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALMONTHVMF {

	public static final String QUERY_NAME = "ZAGetAbsFiscalMonthVMF";

	/**
	 * Each value is year*100+month, so year 5 month 12 gives 512 and year 6 month 1 gives 601,
	 * which makes numeric DESC order follow calendar order. LENGTH caps the rows and START skips
	 * that many first. The dummy form fills ADD_WHERE_CRITERIA with 'and 1=1', so the fragment
	 * brings its own leading and.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ((year(${DATECOLSTRING:FORMATTED_STRING})*100)"
			+ "+month(${DATECOLSTRING:FORMATTED_STRING})) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} " + " order by ((year(${DATECOLSTRING:FORMATTED_STRING}"
			+ ")*100)+month(${DATECOLSTRING:FORMATTED_STRING})) DESC limit ${LENGTH:LONG} offset ${START:LONG}";

	public static final int year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING = 0;
	public static final String year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING_KEY = "year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING";

	public static class ARGS  {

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

	public static final String DUMMY_QUERY = "select distinct ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1  order by ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) DESC limit 1 offset 1";

}
