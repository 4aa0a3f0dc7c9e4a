/*
 * Defines a paged select of distinct year-month values of COLNAME, newest first, limited to rows
 * whose month display name, followed by a space and the year, matches a search string. ARGS lists
 * six parameters, and the one result column is at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALMONTHWITHSEARCHVMF_VW {

	public static final String QUERY_NAME = "ZAGetAbsFiscalMonthWithSearchVMF_VW";
	

	/**
	 * Joining ZAMonth on the month number supplies DISPLAYVALUE, and because this is an inner
	 * join, any row whose month has no ZAMonth entry is dropped. For a month 3 row with
	 * DISPLAYVALUE X and year 5, the compared text is the upper case of 'X 5'. The page uses limit
	 * START,LENGTH, with the offset first.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ((year(${COLNAME:FORMATTED_STRING})*100)"
			+ "+month(${COLNAME:FORMATTED_STRING})) from  ${FROM_CLAUSE} inner join ZAMonth mth on mth.ID=month((${COLNAME:FORMATTED_STRING})) where upper(concat(concat(mth.DISPLAYVALUE,' ') , year(${COLNAME:FORMATTED_STRING}))) like '${SEARCH:STRING}' and ${COLNAME:FORMATTED_STRING} is not NULL  "
			+ " ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by "
			+ "((year(${COLNAME:FORMATTED_STRING})*100)+month(${COLNAME:FORMATTED_STRING})) DESC limit ${START:LONG},${LENGTH:LONG}";

	public static final int year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME = 0;
	public static final String year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME_KEY = "year_FORMATTED_STRING_COLNAME_100_month_FORMATTED_STRING_COLNAME";

	public static class ARGS  {

		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String SEARCH = "SEARCH";
		public static final String SEARCH_TYPE = "STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";

	}

	public static final String DUMMY_QUERY = "select distinct ((year(FORMATTED_STRING_COLNAME)*100)+month(FORMATTED_STRING_COLNAME)) from  UNVALIDATED_FROM_CLAUSE inner join ZAMonth mth on mth.ID=month((FORMATTED_STRING_COLNAME)) where upper(concat(concat(mth.DISPLAYVALUE,' ') , year(FORMATTED_STRING_COLNAME))) like 'STRING_SEARCH' and FORMATTED_STRING_COLNAME is not NULL   and 1=1 order by ((year(FORMATTED_STRING_COLNAME)*100)+month(FORMATTED_STRING_COLNAME)) DESC limit 1,1";

}
