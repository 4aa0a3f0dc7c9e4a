/*
 * Holds a named template whose text equals ZAMaxAndMin's but which is registered under its own
 * QUERY_NAME. ARGS names the column, FROM clause and extra-criteria slots.
 */
package com.zoho.reports.sql.constants;

public class ZAMAXMINVMFILTER {
	public static final String QUERY_NAME = "ZAMaxMinVMFilter";
	/**
	 * MAX and MIN skip NULLs and return NULL when no row passes the criteria, so readers of index
	 * 0 and 1 must allow for that.
	 */
	public static final String TEMPLATE_QUERY = "select MAX(${COLNAME:FORMATTED_STRING}) , MIN(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE} where 1=1 ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}";
	public static final String DUMMY_QUERY = "select MAX(FORMATTED_STRING_COLNAME) , MIN(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE where 1=1 and 1=1";
	public static final String MAX_FORMATTED_STRING_COLNAME_KEY = "MAX_FORMATTED_STRING_COLNAME";
	public static final int MAX_FORMATTED_STRING_COLNAME = 0;
	public static final String MIN_FORMATTED_STRING_COLNAME_KEY = "MIN_FORMATTED_STRING_COLNAME";
	public static final int MIN_FORMATTED_STRING_COLNAME = 1;

	public static class ARGS{
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
	}
}
