/*
 * Defines the named query that lists the VIEWIDs configured for one dashboard in
 * ZDBDashboardConfig, along with its result and argument metadata.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWSLISTOFTHEDASHBOARD{
	
	public static final String QUERY_NAME = "GetViewsListOfTheDashboard";
	/**
	 * Rows with a null VIEWID, or with SHOWVMFILTER other than 1, are dropped, so every returned
	 * value is a non-null view ID.
	 */
	public static final String TEMPLATE_QUERY = "select VIEWID from ZDBDashboardConfig where DASHBOARDID=${DASHBOARDID:LONG} and VIEWID IS NOT NULL and SHOWVMFILTER=1";
	public static final String DUMMY_QUERY = "select VIEWID from ZDBDashboardConfig where DASHBOARDID=1 and VIEWID IS NOT NULL and SHOWVMFILTER=1";
    public static final int VIEWID = 0;
    public static final String VIEWID_KEY = "VIEWID";

	public static class ARGS{
	    public static final String DASHBOARDID = "DASHBOARDID";
	    public static final String DASHBOARDID_TYPE = "LONG";
	}

}
