/*
 * Names the UPDATE ... FROM statement that flags ZDBDashboardConfig rows for the listed views as
 * DELETED, with OBJIDS as its only argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMVIEWSFROMALLDASHBOARD_PGSQL {
    public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
    public static final String QUERY_NAME = "ZDBRemViewsFromAllDashboard_pgsql";
    /**
     * A config row changes only when its DASHBOARDID matches a ZDBDBObject ID and its VIEWID is in
     * the list, such as 1,2,3 in the dummy.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDashboardConfig set TYPE='DELETED' From ZDBDBObject where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBDashboardConfig set TYPE='DELETED' From ZDBDBObject where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID in (1,2,3)";
}
