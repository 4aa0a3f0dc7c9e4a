/*
 * Defines one paged SQL query as constants: a template with ${NAME:TYPE} placeholders, a dummy
 * copy with each placeholder replaced by a fixed token, the argument names with their type
 * strings, and the index of the single selected column. The query drops rows where the column is
 * null. It groups the rest by ZR_fQuarterYearDt of the column and START_MONTH, and lists those
 * values in descending order.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSFISCALQUARTERVMF_VW {
	public static final String QUERY_NAME = "ZAGetAbsFiscalQuarterVMF_VW";
	/**
	 * The limit takes START first and LENGTH second, so START 20 and LENGTH 10 skip 20 values and
	 * return the next 10.
	 */
	public static final String TEMPLATE_QUERY = "select ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} IS NOT NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) ORDER by ZR_fQuarterYearDt((${COLNAME:FORMATTED_STRING}),${START_MONTH:LONG}) DESC limit ${START:LONG},${LENGTH:LONG}";
	/**
	 * In the dummy, ADD_WHERE_CRITERIA becomes "and 1=1", which shows that the value must supply
	 * its own leading "and": the template adds no connector before it.
	 */
	public static final String DUMMY_QUERY = "select ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME IS NOT NULL and 1=1 group by ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) ORDER by ZR_fQuarterYearDt((FORMATTED_STRING_COLNAME),1) DESC limit 1,1";

	public static class ARGS
	{
		public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
		public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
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
	 * Index 0 refers to the only expression in the select list, and the _KEY string carries the
	 * same name as text.
	 */
	public static final int ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1 = 0;
	public static final String ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1_KEY = "ZR_fQuarterYearDt_FORMATTED_STRING_COLNAME_1";
}
