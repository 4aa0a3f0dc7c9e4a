/*
 * Defines a paged select of the values ZR_fQuarterYearDt returns for a date expression and a start
 * month, newest first, over a caller-supplied FROM clause where COLNAME is not null. Grouping by
 * that same call gives one row per value, in effect a distinct list.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALQUARTERVMF {

	public static final String QUERY_NAME = "ZAGetAbsFiscalQuarterVMF";

	/**
	 * START_MONTH appears in the select, group by and order by calls alike, so all three take the
	 * same argument and the result column matches the grouped value. LENGTH caps the rows
	 * returned, and START skips that many first.
	 */
	public static final String TEMPLATE_QUERY = "select ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) from ${FROM_CLAUSE}"
			+ " where ${COLNAME:FORMATTED_STRING} IS NOT NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by "
			+ "ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) ORDER by ZR_fQuarterYearDt((${DATECOLSTRING:FORMATTED_STRING}),"
			+ "${START_MONTH:LONG}) DESC limit ${LENGTH:LONG} offset ${START:LONG}";

	public static final int ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1 = 0;
	public static final String ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1_KEY = "ZR_fQuarterYearDt_FORMATTED_STRING_DATECOLSTRING_1";

	public static class ARGS  {

		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
		public static final String DATECOLSTRING = "DATECOLSTRING";
		public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
		public static final String LENGTH = "LENGTH";
		public static final String LENGTH_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "FORMATTED_STRING";
		public static final String START_MONTH = "START_MONTH";
		public static final String START_MONTH_TYPE = "LONG";
		public static final String START = "START";
		public static final String START_TYPE = "LONG";
		public static final String FROM_CLAUSE = "FROM_CLAUSE";
		public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";

	}

	/**
	 * Every placeholder here becomes a fixed literal or marker text, with START_MONTH, LENGTH and
	 * START all set to 1.
	 */
	public static final String DUMMY_QUERY = "select ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING),1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME IS NOT NULL and 1=1 group by " + 
			"ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING),1) ORDER by ZR_fQuarterYearDt((FORMATTED_STRING_DATECOLSTRING)," + 
			"1) DESC limit 1 offset 1";

}
