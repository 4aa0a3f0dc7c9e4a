/*
 * Names a join-form SQL update that only stamps LASTCONFIGMODTIME on dashboards holding any of the
 * listed views, leaving their config rows' TYPE untouched.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMVIEWSFROMALLDASHBOARD1 {
    public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRemViewsFromAllDashboard1";
    /**
     * With OBJIDS of 1,2,3 as in the dummy, a dashboard holding views 1 and 3 joins twice but
     * receives the same MODTIME either way.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBDBObject dbobj inner join ZDBDashboardConfig zdbdbc on dbobj.ID = zdbdbc.DASHBOARDID and zdbdbc.VIEWID in (${OBJIDS:NUMBER_ARRAY}) set LASTCONFIGMODTIME=${MODTIME:LONG}";
    public static final String DUMMY_QUERY = "update  ZDBDBObject dbobj inner join ZDBDashboardConfig zdbdbc on dbobj.ID = zdbdbc.DASHBOARDID and zdbdbc.VIEWID in (1,2,3) set LASTCONFIGMODTIME=1";
}
