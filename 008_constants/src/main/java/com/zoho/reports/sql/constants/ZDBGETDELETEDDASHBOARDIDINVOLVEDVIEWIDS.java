/*
 * Query definition that returns dashboard IDs from the layout table for the given view IDs,
 * keeping only dashboards whose own object row has STATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDDASHBOARDIDINVOLVEDVIEWIDS
{
    public static final String QUERY_NAME = "ZDBGetDeletedDashBoardIDInvolvedViewIds";
	/**
	 * The STATUS test sits in the join condition; for an inner join this filters rows the same way
	 * a WHERE clause would.
	 */
	public static final String TEMPLATE_QUERY = "select zrdl.DASHBOARDID from ZDBDBObject zo" +
" inner join ZRDashboardLayout zrdl on zo.ID = zrdl.DASHBOARDID and zo.STATUS = 0" +
" where VIEWID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select zrdl.DASHBOARDID from ZDBDBObject zo" +
" inner join ZRDashboardLayout zrdl on zo.ID = zrdl.DASHBOARDID and zo.STATUS = 0" +
" where VIEWID IN (1,2,3)";

    public static final int zrdl_DASHBOARDID = 0;
	public static final String zrdl_DASHBOARDID_KEY = "zrdl_DASHBOARDID";

    public static class ARGS  {
        public static final String OBJIDS = "OBJIDS";
        
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
