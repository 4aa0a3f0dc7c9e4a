/*
 * Holds a paged template that returns the distinct non-null calendar dates of a column, latest
 * first, with optional extra criteria.
 */
package com.zoho.reports.sql.constants;

public class ZAGETDATEVMF_VW
{
	public static final String QUERY_NAME = "ZAGetDateVMF_VW";
	/**
	 * date() drops the time part, so many rows on one day give a single value, and the ordering
	 * uses the same date() expression. "limit START,LENGTH" skips START dates and returns up to
	 * LENGTH of them.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(date(${COLNAME:FORMATTED_STRING})) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}  order by date(${COLNAME:FORMATTED_STRING}) DESC  limit ${START:LONG},${LENGTH:LONG}";			//No I18N

	public static final String DUMMY_QUERY = "select distinct(date(FORMATTED_STRING_COLNAME)) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1  order by date(FORMATTED_STRING_COLNAME) DESC  limit 1,1";			//No I18N

	/**
	 * Position 0 holds the only value in each row.
	 */
	public static final int date_FORMATTED_STRING_COLNAME = 0;
	public static final String date_FORMATTED_STRING_COLNAME_KEY = "date_FORMATTED_STRING_COLNAME";								//No I18N

	public static class ARGS{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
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
