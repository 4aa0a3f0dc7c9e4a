/*
 * Names the UPDATE ... FROM form of the timestamp-only query, joining through ZRDashboardLayout
 * rather than ZDBDashboardConfig, so only ZDBDBObject rows change.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMVIEWSFROMALLDASHBOARD1_NEW_PGSQL {
    public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemViewsFromAllDashboard1_new_pgsql";
    /**
     * The FROM table acts as a filter: a ZDBDBObject row is updated only when some
     * ZRDashboardLayout row links its ID to a listed VIEWID.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBDBObject set LASTCONFIGMODTIME=${MODTIME:LONG} From ZRDashboardLayout where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update  ZDBDBObject set LASTCONFIGMODTIME=1 From ZRDashboardLayout where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID in (1,2,3)";
}
