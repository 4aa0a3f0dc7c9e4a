/*
 * Query definition with the same argument and result shape as the ZDBDashboardConfig variant, but
 * it reads ZRDashboardLayout and has no DISTINCT. As a result, a view placed several times on one
 * dashboard yields one pair per layout row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDINNERVIEWIDS_NEW
{
    public static final String QUERY_NAME = "ZDBGetDeletedInnerViewIds_new";
	public static final String TEMPLATE_QUERY = "select DASHBOARDID,VIEWID from ZRDashboardLayout where VIEWID IN (${DELETED_OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select DASHBOARDID,VIEWID from ZRDashboardLayout where VIEWID IN (1,2,3)";

    public static final int DASHBOARDID = 0;
	public static final String DASHBOARDID_KEY = "DASHBOARDID";

    public static final int VIEWID = 1;
	public static final String VIEWID_KEY = "VIEWID";

    public static class ARGS  {
        public static final String DELETED_OBJIDS = "DELETED_OBJIDS";
        
        public static final String DELETED_OBJIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
