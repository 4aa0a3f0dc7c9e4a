/*
 * Holds a named query that lists the view tiles of one dashboard from ZRDashboardLayout. Any
 * mobile layout POSITION and JSONINFO is joined in from ZRMobileBIDashboardLayout.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHMOBILEBIDASHBOARDLAYOUT{
	
	public static final String QUERY_NAME = "ZDBFetchMobileBIDashboardLayout";
	/**
	 * The left join keeps tiles that have no mobile row, and their POSITION and JSONINFO are null.
	 * Rows sort on POSITION first, and TOPPOS then LEFTPOS break ties.
	 */
	public static final String TEMPLATE_QUERY = "Select dl.ID,dl.VIEWID,ml.POSITION,ml.JSONINFO from ZRDashboardLayout dl left join ZRMobileBIDashboardLayout ml on dl.ID = ml.DASHLAYOUTID where dl.TYPE = 'VIEW' AND dl.DASHBOARDID = ${OBJID:LONG} AND dl.VIEWID IS NOT NULL order by ml.POSITION, dl.TOPPOS, dl.LEFTPOS";

	public static class ARGS
	{
		public static final String OBJID = "OBJID" ;
		public static final String OBJID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "Select dl.ID,dl.VIEWID,ml.POSITION,ml.JSONINFO from ZRDashboardLayout dl left join ZRMobileBIDashboardLayout ml on dl.ID = ml.DASHLAYOUTID where dl.TYPE = 'VIEW' AND dl.DASHBOARDID = 1 AND dl.VIEWID IS NOT NULL order by ml.POSITION, dl.TOPPOS, dl.LEFTPOS";
	/**
	 * Keys take the form alias_column, with indexes 0 to 3 in select order.
	 */
	public static final int dl_ID = 0;
	public static final String dl_ID_KEY = "dl_ID";
	public static final int dl_VIEWID = 1;
	public static final String dl_VIEWID_KEY = "dl_VIEWID";
	public static final int ml_POSITION = 2;
	public static final String ml_POSITION_KEY = "ml_POSITION";
	public static final int ml_JSONINFO = 3;
	public static final String ml_JSONINFO_KEY = "ml_JSONINFO";

}
