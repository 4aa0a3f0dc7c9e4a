/*
 * Names the UPDATE ... FROM form that only flags ZRDashboardLayout rows for the listed views as
 * DELETED, and it takes no MODTIME argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMVIEWSFROMALLDASHBOARD_NEW_PGSQL {
    public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
    public static final String QUERY_NAME = "ZDBRemViewsFromAllDashboard_new_pgsql";
    /**
     * Layout rows whose DASHBOARDID has no ZDBDBObject row stay unchanged, because the FROM join
     * must find a match.
     */
    public static final String TEMPLATE_QUERY = "update ZRDashboardLayout set TYPE='DELETED' From ZDBDBObject where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZRDashboardLayout set TYPE='DELETED' From ZDBDBObject where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID in (1,2,3)";
}
