/*
 * Defines as constants a paged SQL query that lists ZR_fQuarterYearDt values of COLNAME with
 * START_MONTH, in descending order. It reads only rows where COLNAME is not null and the
 * upper-cased SEARCH_FORMAT is LIKE the pattern SEARCH. A dummy copy replaces each placeholder
 * with a token, and ARGS pairs every argument name with a type string.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALQUARTERWITHSEARCHVMF_VW {
	public static final String QUERY_NAME = "ZAGetAbsFiscalQuarterWithSearchVMF_VW";
	/**
	 * One column serves both the null filter and the grouping. The pager is limit START,LENGTH
	 * with the offset first, so START 0 and LENGTH 25 return the first 25 values.
	 */
	public static final String TEMPLATE_QUERY = "select ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} IS NOT NULL AND upper(${SEARCH_FORMAT}) like '${SEARCH:STRING}'  ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) ORDER by ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) DESC limit ${START:LONG},${LENGTH:LONG}";
	public static final String DUMMY_QUERY = "select ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME IS NOT NULL AND upper(UNVALIDATED_SEARCH_FORMAT) like 'STRING_SEARCH'  and 1=1 group by ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) ORDER by ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) DESC limit 1,1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String SEARCH = "SEARCH";
		public static final String SEARCH_TYPE = "STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START_MONTH = "START_MONTH";
		public static final String START_MONTH_TYPE = "LONG";
		/**
		 * SEARCH_FORMAT carries no type in the template and is typed NOT_DEFINED here. Its dummy
		 * token is UNVALIDATED_SEARCH_FORMAT, while SEARCH is typed STRING and placed inside
		 * quotes.
		 */
		public static final String SEARCH_FORMAT = "SEARCH_FORMAT";
		public static final String SEARCH_FORMAT_TYPE = "NOT_DEFINED";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
	public static final int ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1 = 0;
	public static final String ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1_KEY = "ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1";
}
