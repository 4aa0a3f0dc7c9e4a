/*
 * Names the UPDATE ... FROM form that sets LASTCONFIGMODTIME on every ZDBDBObject row whose ID
 * appears as DASHBOARDID beside a listed VIEWID in ZDBDashboardConfig.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMVIEWSFROMALLDASHBOARD1_PGSQL {
    public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemViewsFromAllDashboard1_pgsql";
    /**
     * This form changes only ZDBDBObject; the TYPE='DELETED' change on the config rows is in the
     * ZDBRemViewsFromAllDashboard_pgsql statement.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBDBObject set LASTCONFIGMODTIME=${MODTIME:LONG} From ZDBDashboardConfig where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update  ZDBDBObject set LASTCONFIGMODTIME=1 From ZDBDashboardConfig where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID in (1,2,3)";
}
