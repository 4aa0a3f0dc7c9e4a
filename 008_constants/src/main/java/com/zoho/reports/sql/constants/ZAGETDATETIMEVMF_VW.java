/*
 * Same paged distinct-value lookup as the variant without the suffix, but written with the comma
 * form of LIMIT.
 */
package com.zoho.reports.sql.constants;

public class ZAGETDATETIMEVMF_VW
{
	public static final String QUERY_NAME = "ZAGetDateTimeVMF_VW";
	/**
	 * In "limit START,LENGTH" the first number is the rows skipped and the second is the page
	 * size. START 20 with LENGTH 10 again yields values 21 to 30, so the argument order is the
	 * reverse of the LIMIT/OFFSET form.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(${COLNAME:FORMATTED_STRING}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} DESC  limit ${START:LONG},${LENGTH:LONG}";			//No I18N

	public static final String DUMMY_QUERY = "select distinct(FORMATTED_STRING_COLNAME) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 order by FORMATTED_STRING_COLNAME DESC  limit 1,1";			//No I18N

	public static final int FORMATTED_STRING_COLNAME = 0;
	public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";								//No I18N

	/**
	 * ARGS lists the same five names and types as the suffix-free variant, only in a different
	 * order.
	 */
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
