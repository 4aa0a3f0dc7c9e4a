/*
 * Holds a named template returning MAX, MIN and the count of distinct values of one column, over a
 * caller-given FROM clause with optional appended criteria. The ARGS names fill the ${...} slots,
 * and the int constants give each value's position in the result row.
 */
package com.zoho.reports.sql.constants;

public class ZAMAXMIN {
	public static final String QUERY_NAME = "ZAMaxMin";
	/**
	 * COLNAME appears three times, and each use gets the same substituted text. The 1=1 keeps the
	 * WHERE valid when ADD_WHERE_CRITERIA adds nothing.
	 */
	public static final String TEMPLATE_QUERY = "select MAX(${COLNAME:FORMATTED_STRING}) , MIN(${COLNAME:FORMATTED_STRING}),count(distinct(${COLNAME:FORMATTED_STRING})) from ${FROM_CLAUSE} where 1=1 ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}";
	public static final String DUMMY_QUERY = "select MAX(FORMATTED_STRING_COLNAME) , MIN(FORMATTED_STRING_COLNAME),count(distinct(FORMATTED_STRING_COLNAME)) from UNVALIDATED_FROM_CLAUSE where 1=1 and 1=1";
	public static final String MAX_FORMATTED_STRING_COLNAME_KEY = "MAX_FORMATTED_STRING_COLNAME";
	public static final int MAX_FORMATTED_STRING_COLNAME = 0;
	public static final String MIN_FORMATTED_STRING_COLNAME_KEY = "MIN_FORMATTED_STRING_COLNAME";
	public static final int MIN_FORMATTED_STRING_COLNAME = 1;
	public static final String count_DISTINCT_FORMATTED_STRING_COLNAME_KEY = "count_DISTINCT_FORMATTED_STRING_COLNAME";
	/**
	 * Index 2 is the distinct count, with NULLs not counted: a column holding 3, 3, 7 and NULL
	 * gives 2.
	 */
	public static final int count_DISTINCT_FORMATTED_STRING_COLNAME = 2;

	public static class ARGS{
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
	}
}
