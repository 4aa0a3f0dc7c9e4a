/*
 * Holds a SQL template listing the distinct non-null values of one column in sorted order, with an
 * optional extra filter. It also holds a copy with literals in the placeholders, the index and key
 * of its one result column, and its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZADISTINCTVALUES {

	public static final String QUERY_NAME = "ZADistinctValues";
	/**
	 * ADD_WHERE_CRITERIA follows "is not null" with no connective, so its text must begin with
	 * one; DUMMY_QUERY fills it with "and 1=1". COLNAME appears three times and gets the same
	 * value each time.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE}  where ${COLNAME:FORMATTED_STRING} is not null ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING}";

	public static final String DUMMY_QUERY = "select distinct(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE  where FORMATTED_STRING_COLNAME is not null and 1=1 order by FORMATTED_STRING_COLNAME";

	public static final int FORMATTED_STRING_COLNAME = 0;
	public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
	}

}
