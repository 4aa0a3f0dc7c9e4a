/*
 * Holds a paged template that returns the distinct non-null values of a column in descending
 * order. It keeps only rows where a second date expression, once formatted and upper-cased,
 * matches a search pattern.
 */
package com.zoho.reports.sql.constants;

public class ZAGETDATETIMEWITHSEARCHVMF
{
	public static final String QUERY_NAME = "ZAGetDateTimeWithSearchVMF";
	/**
	 * DATECOLSTRING is formatted with FORMAT, cast to at most 50 characters and upper-cased before
	 * LIKE compares it with SEARCH. The pattern therefore meets upper-case text and may use % and
	 * _ wildcards. FORMAT and SEARCH both sit inside single quotes in the text, and LIMIT LENGTH
	 * OFFSET START pages the result.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE} where  upper(CAST(DATE_FORMAT((${DATECOLSTRING:FORMATTED_STRING}) , '${FORMAT}')  AS CHAR(50))) like '${SEARCH:STRING}'  and ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} DESC limit ${LENGTH:LONG} offset ${START:LONG}";			//No I18N

	public static final String DUMMY_QUERY = "select distinct(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE where  upper(CAST(DATE_FORMAT((FORMATTED_STRING_DATECOLSTRING) , 'UNVALIDATED_FORMAT')  AS CHAR(50))) like 'STRING_SEARCH'  and FORMATTED_STRING_COLNAME is not NULL and 1=1 order by FORMATTED_STRING_COLNAME DESC limit 1 offset 1";			//No I18N

	public static final int FORMATTED_STRING_COLNAME = 0;
	public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";								//No I18N

	public static class ARGS{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String FORMAT = "FORMAT";
		/**
		 * FORMAT carries no type suffix in the template, which matches the NOT_DEFINED type here.
		 */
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
}
