/*
 * Defines a paged select of distinct year-month values, newest first, restricted to rows whose
 * date, formatted with a caller-given pattern, matches a search string. The date comes from
 * DATECOLSTRING while the not-null test uses COLNAME. ARGS lists eight parameters, and the single
 * result sits at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALMONTHWITHSEARCHVMF {

	public static final String QUERY_NAME = "ZAGetAbsFiscalMonthWithSearchVMF";

	/**
	 * The formatted text is upper-cased and cast to CHAR(50) before LIKE. No wildcards are added
	 * around SEARCH, so a partial match needs % or _ inside SEARCH itself. FORMAT and SEARCH are
	 * placed inside single quotes written in the template, so their values are not quoted again
	 * here.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ((year(${DATECOLSTRING:FORMATTED_STRING})*100)"
			+ "+month(${DATECOLSTRING:FORMATTED_STRING})) from  ${FROM_CLAUSE} where upper(CAST(DATE_FORMAT((${DATECOLSTRING:FORMATTED_STRING}) ,  '${FORMAT}') AS CHAR(50))) like '${SEARCH:STRING}' and ${COLNAME:FORMATTED_STRING} is not NULL  "
			+ " ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ((year(${DATECOLSTRING:FORMATTED_STRING}"
			+ ")*100)+month(${DATECOLSTRING:FORMATTED_STRING})) DESC limit ${LENGTH:LONG} offset ${START:LONG}";

	public static final int year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING = 0;
	public static final String year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING_KEY = "year_FORMATTED_STRING_DATECOLSTRING_100_month_FORMATTED_STRING_DATECOLSTRING";

	public static class ARGS  {

		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String FORMAT = "FORMAT";
		public static final String FORMAT_TYPE = "NOT_DEFINED";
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

	public static final String DUMMY_QUERY = "select distinct ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) from  UNVALIDATED_FROM_CLAUSE where upper(CAST(DATE_FORMAT((FORMATTED_STRING_DATECOLSTRING) ,  'UNVALIDATED_FORMAT') AS CHAR(50))) like 'STRING_SEARCH' and FORMATTED_STRING_COLNAME is not NULL   and 1=1 order by ((year(FORMATTED_STRING_DATECOLSTRING)*100)+month(FORMATTED_STRING_DATECOLSTRING)) DESC limit 1 offset 1";

}
