/*
 * Defines as constants a paged SQL query that lists ZR_fQuarterYearDt values of DATECOLSTRING with
 * START_MONTH, in descending order. It reads only rows whose COLNAME is not null and whose
 * upper-cased SEARCH_FORMAT matches the LIKE pattern SEARCH. Besides the template, it keeps a
 * token-filled dummy copy, the argument names with their type strings, and the index of its one
 * result column.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALQUARTERWITHSEARCHVMF {
	public static final String QUERY_NAME = "ZAGetAbsFiscalQuarterWithSearchVMF";
	/**
	 * The template already wraps SEARCH in quotes. Because only the left side is upper-cased,
	 * lower-case letters in the pattern never match. Paging is limit LENGTH offset START, so
	 * LENGTH 10 and START 20 return values 21 to 30.
	 */
	public static final String TEMPLATE_QUERY = "select ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} IS NOT NULL AND upper(${SEARCH_FORMAT}) like '${SEARCH:STRING}'  ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) ORDER by ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) DESC limit ${LENGTH:LONG} offset ${START:LONG}";
	public static final String DUMMY_QUERY = "select ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING),1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME IS NOT NULL AND upper(UNVALIDATED_SEARCH_FORMAT) like 'STRING_SEARCH'  and 1=1 group by ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING),1) ORDER by ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING),1) DESC limit 1 offset 1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String SEARCH = "SEARCH";
		public static final String SEARCH_TYPE = "STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START_MONTH = "START_MONTH";
		public static final String START_MONTH_TYPE = "LONG";
		public static final String SEARCH_FORMAT = "SEARCH_FORMAT";
		public static final String SEARCH_FORMAT_TYPE = "NOT_DEFINED";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
	/**
	 * Index 0 is the single selected expression, which is built on DATECOLSTRING rather than on
	 * COLNAME.
	 */
	public static final int ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1 = 0;
	public static final String ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1_KEY = "ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1";
}
