/*
 * Holds a query template that reads a resource id, a value and a poll time from a table chosen by
 * the caller, whose column names are also passed in. It returns rows for a list of resource ids
 * polled at or after a given time. Rows whose value column is null are skipped.
 */
package com.zoho.reports.sql.constants;

public class GETDAILYPERFMETRICSFROMAPM
{
	public static final String QUERY_NAME = "GetDailyPerfMetricsFromAPM";

	public static final String DUMMY_QUERY = "select STRING_RESIDCOL as RESOURCEID,\"STRING_VALUECOL\" as VALUE,STRING_COLTIMEVAL as POLLEDTIME from STRING_TABLENAME where STRING_RESIDCOL in    (1,2,3) and STRING_COLTIMEVAL >= 1 and \"STRING_VALUECOL\" is not null";

	/**
	 * RESIDCOL and COLTIMEVAL each appear twice under the same name. VALUECOL is double-quoted, so
	 * its case is kept. RESIDS is a NUMBER_ARRAY inside parentheses, as the 1,2,3 in DUMMY_QUERY
	 * shows. ENDTIME is compared with >=, so it is the earliest poll time returned.
	 */
	public static final String TEMPLATE_QUERY = "select ${RESIDCOL:STRING} as RESOURCEID,\"${VALUECOL:STRING}\" as VALUE,${COLTIMEVAL:STRING} as POLLEDTIME from ${TABLENAME:STRING} where ${RESIDCOL:STRING} in    (${RESIDS:NUMBER_ARRAY}) and ${COLTIMEVAL:STRING} >= ${ENDTIME:LONG} and \"${VALUECOL:STRING}\" is not null";
 
	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 0;

	public static final String VALUE_KEY = "VALUE";
	public static final int VALUE = 1;

	public static final String POLLEDTIME_KEY = "POLLEDTIME";
	public static final int POLLEDTIME = 2;


	public static class ARGS 
	{
		public static final String RESIDCOL="RESIDCOL";
		public static final String RESIDCOL_TYPE="STRING";

		public static final String TABLENAME="TABLENAME";
		public static final String TABLENAME_TYPE="STRING";

		public static final String ENDTIME="ENDTIME";
		public static final String ENDTIME_TYPE="LONG";

		public static final String VALUECOL="VALUECOL";
		public static final String VALUECOL_TYPE="STRING";

		public static final String RESIDS="RESIDS";
		public static final String RESIDS_TYPE="NUMBER_ARRAY";

		public static final String COLTIMEVAL="COLTIMEVAL";
		public static final String COLTIMEVAL_TYPE="STRING";

	}
}
