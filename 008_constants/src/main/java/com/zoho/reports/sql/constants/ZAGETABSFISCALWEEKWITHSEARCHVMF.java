/*
 * Defines as constants a paged SQL query that selects and groups by the FISCAL_QUERY expression
 * passed in. It reads only rows where COLNAME is not null and the upper-cased SEARCH_FORMAT is
 * LIKE the pattern SEARCH, and orders by COLNAME descending. A dummy copy puts a token in each
 * placeholder, and ARGS pairs argument names with type strings.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALWEEKWITHSEARCHVMF {
	public static final String QUERY_NAME = "ZAGetAbsFiscalWeekWithSearchVMF";
	/**
	 * The template quotes SEARCH and upper-cases only the left side, so the pattern %W1% can match
	 * while %w1% cannot. ADD_WHERE_CRITERIA follows with no connector of its own.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ${FISCAL_QUERY} FROM ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL and upper(${SEARCH_FORMAT}) like  '${SEARCH:STRING}' ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ${FISCAL_QUERY}  ORDER by ${COLNAME:FORMATTED_STRING} DESC limit ${START:LONG} , ${LENGTH:LONG}";
	public static final String DUMMY_QUERY = "SELECT UNVALIDATED_FISCAL_QUERY FROM UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and upper(UNVALIDATED_SEARCH_FORMAT) like  'STRING_SEARCH' and 1=1 group by UNVALIDATED_FISCAL_QUERY  ORDER by FORMATTED_STRING_COLNAME DESC limit 1 , 1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String FISCAL_QUERY = "FISCAL_QUERY";
		public static final String FISCAL_QUERY_TYPE = "NOT_DEFINED";
		public static final String SEARCH = "SEARCH";
		public static final String SEARCH_TYPE = "STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String SEARCH_FORMAT = "SEARCH_FORMAT";
		public static final String SEARCH_FORMAT_TYPE = "NOT_DEFINED";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
	public static final int UNVALIDATED_FISCAL_QUERY = 0;
	public static final String UNVALIDATED_FISCAL_QUERY_KEY = "UNVALIDATED_FISCAL_QUERY";
}
