/*
 * Finds the distinct dashboards whose layout includes any of the given view IDs, counting only
 * dashboard objects whose status is in the given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBDASHBOARDIDSFROMVIEWIDS{
	public static final String QUERY_NAME = "ZDBDashboardIdsFromViewIds";
	/**
	 * Both arguments are NUMBER_ARRAY lists rendered comma-separated, as the 1,2,3 of the dummy
	 * shows. DISTINCT collapses a dashboard that holds several of the views into one row.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(dashdbo.ID) from ZRDashboardLayout zrdl inner join ZDBDBObject dashdbo on dashdbo.ID = zrdl.DASHBOARDID where zrdl.VIEWID IN (${OBJIDS:NUMBER_ARRAY}) and dashdbo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY = "select distinct(dashdbo.ID) from ZRDashboardLayout zrdl inner join ZDBDBObject dashdbo on dashdbo.ID = zrdl.DASHBOARDID where zrdl.VIEWID IN (1,2,3) and dashdbo.STATUS IN ( 1,2,3 )";
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "NUMBER_ARRAY";
	}
	/**
	 * The result has a single column, so the dashboard ID is always at index 0.
	 */
	public static final int dashdbo_ID = 0;
	public static final String dashdbo_ID_KEY = "dashdbo_ID";
}
