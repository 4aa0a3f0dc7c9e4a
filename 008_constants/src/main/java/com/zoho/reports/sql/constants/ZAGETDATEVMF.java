/*
 * Holds a paged template that returns distinct day values as millisecond numbers. Each value is a
 * millisecond expression minus the time of day of a date expression, and rows are ordered
 * descending by a third column expression.
 */
package com.zoho.reports.sql.constants;

public class ZAGETDATEVMF
{
	public static final String QUERY_NAME = "ZAGetDateVMF";
	/**
	 * TIME_TO_SEC gives seconds since midnight, and that number times 1000 is taken off the
	 * millisecond value. For a value at 10:30:15 it subtracts 37815 * 1000 = 37,815,000, which
	 * leaves that day's midnight in milliseconds when both expressions describe the same moment.
	 * DISTINCT then keeps one row per day, while the ordering and the null check use COLNAME
	 * rather than the selected value.
	 */
	public static final String TEMPLATE_QUERY = "select distinct((${MILLISECONDSDATECOLSTRING:FORMATTED_STRING}-(TIME_TO_SEC(${DATECOLSTRING:FORMATTED_STRING})*1000))) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} DESC  limit ${LENGTH:LONG} offset ${START:LONG}";			//No I18N

	public static final String DUMMY_QUERY = "select distinct((FORMATTED_STRING_MILLISECONDSDATECOLSTRING-(TIME_TO_SEC(FORMATTED_STRING_DATECOLSTRING)*1000))) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 order by FORMATTED_STRING_COLNAME DESC  limit 1 offset 1";			//No I18N

	public static final int FORMATTED_STRING_MILLISECONDSDATECOLSTRING_TIME_TO_SEC_FORMATTED_STRING_DATECOLSTRING_1000 = 0;
	public static final String FORMATTED_STRING_MILLISECONDSDATECOLSTRING_TIME_TO_SEC_FORMATTED_STRING_DATECOLSTRING_1000_KEY = "FORMATTED_STRING_MILLISECONDSDATECOLSTRING_TIME_TO_SEC_FORMATTED_STRING_DATECOLSTRING_1000";								//No I18N

	public static class ARGS{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String MILLISECONDSDATECOLSTRING = "MILLISECONDSDATECOLSTRING";
		public static final String MILLISECONDSDATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
}
