/*
 * Defines as constants a paged SQL query that selects the FISCAL_QUERY expression passed in, from
 * rows where COLNAME is not null. It groups and orders by that expression descending, and keeps a
 * token-filled dummy copy and ARGS naming each argument with its type string.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALWEEKVMF_VW {
	public static final String QUERY_NAME = "ZAGetAbsFiscalWeekVMF_VW";
	/**
	 * The order by also uses FISCAL_QUERY, so all three occurrences receive the same text. Limit
	 * START , LENGTH puts the offset first, so START 10 and LENGTH 5 return values 11 to 15.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ${FISCAL_QUERY} FROM ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ${FISCAL_QUERY}  ORDER by ${FISCAL_QUERY} DESC limit ${START:LONG} , ${LENGTH:LONG}";
	public static final String DUMMY_QUERY = "SELECT UNVALIDATED_FISCAL_QUERY FROM UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 group by UNVALIDATED_FISCAL_QUERY  ORDER by UNVALIDATED_FISCAL_QUERY DESC limit 1 , 1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String FISCAL_QUERY = "FISCAL_QUERY";
		public static final String FISCAL_QUERY_TYPE = "NOT_DEFINED";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
	public static final int UNVALIDATED_FISCAL_QUERY = 0;
	public static final String UNVALIDATED_FISCAL_QUERY_KEY = "UNVALIDATED_FISCAL_QUERY";
}
