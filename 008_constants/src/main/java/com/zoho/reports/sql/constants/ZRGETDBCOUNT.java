/*
 * Holds constants for a query that reads NO_OF_DB from ZRUserResource for one USER_ZUID. The value
 * is the only column, at index 0, and a user without a ZRUserResource row yields no row at all.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBCOUNT {
	public static final String QUERY_NAME = "ZRGetDBCount";
	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select NO_OF_DB from ZRUserResource where USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select NO_OF_DB from ZRUserResource where USER_ZUID=1";
	public static final int NO_OF_DB = 0;
	public static final String NO_OF_DB_KEY = "NO_OF_DB";
}
