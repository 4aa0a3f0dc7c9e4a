/*
 * Counts ZAVMFilters rows for the given view IDs that carry a VARIABLE_ID.
 */
package com.zoho.reports.sql.constants;

public class GETNOOFVIEWSWITHVARIABLEINDEFAULTUF{
	public static final String QUERY_NAME = "GetNoOfViewsWithVariableInDefaultUF";
	/**
	 * count(*) counts filter rows, not views, so one view with two such filters adds 2; with no
	 * match the single row holds 0.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZAVMFilters where VIEWID in (${VIEWIDS:NUMBER_ARRAY}) and VARIABLE_ID IS NOT NULL";
	public static final String DUMMY_QUERY = "select count(*) from ZAVMFilters where VIEWID in (1,2,3) and VARIABLE_ID IS NOT NULL";
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS {
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}
}
