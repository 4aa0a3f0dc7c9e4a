/*
 * Holds one named SQL update that sets the page count of a single connection row, keyed by
 * CONNDBINFOID, along with its parameter names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSGPAGECOUNT { 
	public static final String QUERY_NAME = "ZDBUpdSGPagecount";
	/**
	 * Both ${NAME:TYPE} markers are LONG and sit unquoted in the SQL, which is why each becomes 1
	 * in the filled form below.
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyGizmoConnInfo set PAGECOUNT=${PAGECOUNT:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRSurveyGizmoConnInfo set PAGECOUNT=1 where CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String PAGECOUNT = "PAGECOUNT";
		public static final String PAGECOUNT_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
