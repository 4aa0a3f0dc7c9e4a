/*
 * Holds a paged template that returns the distinct non-null values of a column expression in
 * descending order, with optional extra criteria appended after the null check.
 */
package com.zoho.reports.sql.constants;

public class ZAGETDATETIMEVMF
{
	public static final String QUERY_NAME = "ZAGetDateTimeVMF";
	/**
	 * LIMIT takes the page size and OFFSET the number of rows to skip, so START 20 with LENGTH 10
	 * returns the 21st to 30th values in descending order.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} DESC  limit ${LENGTH:LONG} offset ${START:LONG}";			//No I18N

	/**
	 * In the dummy, the column and from clause become marker names, the criteria become "and 1=1",
	 * and both paging numbers become 1.
	 */
	public static final String DUMMY_QUERY = "select distinct(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 order by FORMATTED_STRING_COLNAME DESC  limit 1 offset 1";			//No I18N

	public static final int FORMATTED_STRING_COLNAME = 0;
	public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";								//No I18N

	public static class ARGS{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
}
