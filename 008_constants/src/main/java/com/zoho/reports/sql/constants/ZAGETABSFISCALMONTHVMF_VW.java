/*
 * Gives the same distinct year-month listing, newest first, as the DATECOLSTRING variant, except
 * that the date values and the not-null test both come from COLNAME, so it takes one column
 * argument fewer.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALMONTHVMF_VW {

	public static final String QUERY_NAME = "ZAGetAbsFiscalMonthVMF_VW";


	/**
	 * Here the page is written as limit START,LENGTH, where the first number is the rows skipped
	 * and the second the most rows returned. START 20 with LENGTH 10 skips twenty values and
	 * returns at most ten, and swapping the two arguments would change which page comes back, not
	 * just its size.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ((year(${COLNAME:FORMATTED_STRING})*100)"
			+ "+month(${COLNAME:FORMATTED_STRING})) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} " + " order by "
			+ "((year(${COLNAME:FORMATTED_STRING})*100)+month(${COLNAME:FORMATTED_STRING})) DESC limit ${START:LONG},${LENGTH:LONG}";

	public static final int year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME = 0;
	public static final String year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME_KEY = "year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME";

	public static class ARGS  {

		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";

	}

	public static final String DUMMY_QUERY = "select distinct ((year(FORMATTED_STRING_COLNAME)*100)+month(FORMATTED_STRING_COLNAME)) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1  order by ((year(FORMATTED_STRING_COLNAME)*100)+month(FORMATTED_STRING_COLNAME)) DESC limit 1,1";

}
