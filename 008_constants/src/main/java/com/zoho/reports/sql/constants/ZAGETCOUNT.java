/*
 * Holds a template that counts the distinct non-null values of a column expression over a
 * caller-supplied from clause, narrowed by optional extra criteria.
 */
package com.zoho.reports.sql.constants;

public class ZAGETCOUNT
{
	public static final String QUERY_NAME = "ZAGetCount";
	/**
	 * The extra criteria are pasted right after "is not null", so they must start with a connector
	 * such as "and", as the dummy's "and 1=1" shows. Left empty, the query still stands.
	 */
	public static final String TEMPLATE_QUERY = "select count(distinct(${COLNAME:FORMATTED_STRING}))   from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not null ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}";			//No I18N

	public static final String DUMMY_QUERY = "select count(distinct(FORMATTED_STRING_COLNAME))   from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not null and 1=1";			//No I18N

	public static final int count_DISTINCT_FORMATTED_STRING_COLNAME = 0;
	public static final String count_DISTINCT_FORMATTED_STRING_COLNAME_KEY = "count_DISTINCT_FORMATTED_STRING_COLNAME";								//No I18N

	public static class ARGS{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}
}
