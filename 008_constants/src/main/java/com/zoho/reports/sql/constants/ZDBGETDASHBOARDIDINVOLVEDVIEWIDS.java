/*
 * Returns the ids of dashboards whose layout contains any of the view ids passed in the
 * NUMBER_ARRAY argument OBJIDS, keeping only dashboards whose ZDBDBObject STATUS is not 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDASHBOARDIDINVOLVEDVIEWIDS {
	public static final String QUERY_NAME = "ZDBGetDashBoardIDInvolvedViewIds";

	public static final String TEMPLATE_QUERY = "select zrdl.DASHBOARDID from ZDBDBObject zo inner join ZRDashboardLayout zrdl on zo.ID = zrdl.DASHBOARDID and zo.STATUS != 0 where VIEWID IN (${OBJIDS:NUMBER_ARRAY})";

	/**
	 * The array placeholder is filled with 1,2,3 here.
	 */
	public static final String DUMMY_QUERY = "select zrdl.DASHBOARDID from ZDBDBObject zo inner join ZRDashboardLayout zrdl on zo.ID = zrdl.DASHBOARDID and zo.STATUS != 0 where VIEWID IN (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS"; 
		public static final String OBJIDS_TYPE= "NUMBER_ARRAY"; 
	}

	public static final int zrdl_DASHBOARDID = 0;
	public static final String zrdl_DASHBOARDID_KEY = "zrdl_DASHBOARDID";

}
