/*
 * Defines the named query that lists ZRDashboardLayout VIEWIDs for one dashboard, keeping only
 * layout entries that have a ZRDViewProp row with PROPNAME showUF and PROPVALUE 1.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWSLISTOFTHEDASHBOARD_NEW{
	
	public static final String QUERY_NAME = "GetViewsListOfTheDashboard_new";
	/**
	 * Although written as a left join, the WHERE tests on dl.VIEWID and dl.DASHBOARDID discard
	 * rows with no layout match, so only matched pairs come back.
	 */
	public static final String TEMPLATE_QUERY = "select dl.VIEWID from ZRDViewProp vp left join ZRDashboardLayout dl on vp.ID = dl.ID where vp.PROPNAME = 'showUF' AND vp.PROPVALUE = 1 AND dl.VIEWID IS NOT NULL AND dl.DASHBOARDID=${DASHBOARDID:LONG};";
	public static final String DUMMY_QUERY = "select dl.VIEWID from ZRDViewProp vp left join ZRDashboardLayout dl on vp.ID = dl.ID where vp.PROPNAME = 'showUF' AND vp.PROPVALUE = 1 AND dl.VIEWID IS NOT NULL AND dl.DASHBOARDID=1;";
    /**
     * The key carries the dl prefix because the column is selected as dl.VIEWID.
     */
    public static final int dl_VIEWID = 0;
    public static final String dl_VIEWID_KEY = "dl_VIEWID";

	public static class ARGS{
	    public static final String DASHBOARDID = "DASHBOARDID";
	    public static final String DASHBOARDID_TYPE = "LONG";
	}

}
