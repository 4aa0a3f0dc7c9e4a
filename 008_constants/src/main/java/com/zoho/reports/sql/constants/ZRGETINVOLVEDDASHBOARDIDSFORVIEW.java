/*
 * Holds the named query listing the distinct dashboards whose ZRDashboardLayout rows reference one
 * view, with one column position, its key and the LONG argument OBJID, which DUMMY_QUERY writes as
 * 1. DISTINCT returns each dashboard id once even when the view appears in several of its layout
 * rows.
 */
package com.zoho.reports.sql.constants;

public class ZRGETINVOLVEDDASHBOARDIDSFORVIEW {

	// Query Name
	public static final String QUERY_NAME = "ZRGetInvolvedDashboardIdsForView";

	// Template Query
	public static final String TEMPLATE_QUERY = "select DISTINCT(DASHBOARDID) from ZRDashboardLayout where VIEWID=${OBJID:LONG}";

	// Dummy Query
	public static final String DUMMY_QUERY = "select DISTINCT(DASHBOARDID) from ZRDashboardLayout where VIEWID=1";

	// Projections
	public static final int DASHBOARDID = 0;
	public static final String DASHBOARDID_KEY = "DASHBOARDID";

	// Template Query Arguments
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
