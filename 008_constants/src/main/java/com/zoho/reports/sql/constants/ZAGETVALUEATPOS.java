/*
 * Holds a query template that returns the distinct, non-null value of one column at a given sorted
 * position. The column expression, the source and any extra criteria are all spliced in as text.
 */
package com.zoho.reports.sql.constants;

public class ZAGETVALUEATPOS
{

	public static final String QUERY_NAME ="ZAGetValueAtPos";
	
	/**
	 * LIMIT POS,1 skips POS rows and returns one, so POS is zero-based. With distinct values a, b
	 * and c, POS 1 yields b, and a POS past the end yields no row. ADD_WHERE_CRITERIA follows "is
	 * not null" directly, so it must begin with a connective, as the dummy's "and 1=1" shows.
	 */
	public static final String TEMPLATE_QUERY ="select distinct(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE}  where ${COLNAME:FORMATTED_STRING} is not null ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} limit ${POS:LONG},1";
	public static final String DUMMY_QUERY ="select distinct(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE  where FORMATTED_STRING_COLNAME is not null and 1=1 order by FORMATTED_STRING_COLNAME limit 1,1";
	public static final int FORMATTED_STRING_COLNAME=0;
	public static final String FORMATTED_STRING_COLNAME_KEY ="FORMATTED_STRING_COLNAME";
	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA="ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE="STRING";
		public static final String POS="POS";
		public static final String POS_TYPE="LONG";
		public static final String COLNAME="COLNAME";
		public static final String COLNAME_TYPE="FORMATTED_STRING";
		public static final String FROM_CLAUSE="FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE="NOT_DEFINED";
	}

}
