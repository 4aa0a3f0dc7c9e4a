/*
 * Holds the named query reading LASTVIEWEDTIME from ZRNotificationsAccessedTime for one user, with
 * one column position and key and the LONG argument ZUID, which DUMMY_QUERY writes as 1. A user
 * with no row yields an empty result rather than a null value.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLASTVIEWEDTIME {

	// Query Name
	public static final String QUERY_NAME = "ZRGetLastViewedTime";

	// Template Query
	public static final String TEMPLATE_QUERY = "select LASTVIEWEDTIME from ZRNotificationsAccessedTime where ZUID=${ZUID:LONG}";

	// Dummy Query
	public static final String DUMMY_QUERY = "select LASTVIEWEDTIME from ZRNotificationsAccessedTime where ZUID=1";

	// Projections
	public static final int LASTVIEWEDTIME = 0;
	public static final String LASTVIEWEDTIME_KEY = "LASTVIEWEDTIME";

	// Template Query Arguments
	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
