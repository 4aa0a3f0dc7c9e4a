/*
 * Query definition that pairs each given view ID with the dashboards in ZDBDashboardConfig that
 * contain it. Because of DISTINCT, repeated config rows for the same dashboard and view yield a
 * single pair. Result index 0 is DASHBOARDID and index 1 is VIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDINNERVIEWIDS
{
    public static final String QUERY_NAME = "ZDBGetDeletedInnerViewIds";
	public static final String TEMPLATE_QUERY = "select distinct DASHBOARDID,VIEWID from ZDBDashboardConfig where VIEWID IN (${DELETED_OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select distinct DASHBOARDID,VIEWID from ZDBDashboardConfig where VIEWID IN (1,2,3)";

    public static final int DASHBOARDID = 0;
	public static final String DASHBOARDID_KEY = "DASHBOARDID";

    public static final int VIEWID = 1;
	public static final String VIEWID_KEY = "VIEWID";

    public static class ARGS  {
        public static final String DELETED_OBJIDS = "DELETED_OBJIDS";
        
        public static final String DELETED_OBJIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
