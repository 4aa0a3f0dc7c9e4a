/*
 * Holds the multi-table UPDATE of ZDBENABLEDASHBOARDELEMENTS written against ZRDashboardLayout:
 * layout rows whose VIEWID is in OBJIDS get TYPE 'VIEW', and LASTCONFIGMODTIME is set to MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDASHBOARDELEMENTS_NEW {
	public static final String QUERY_NAME = "ZDBEnableDashboardElements_new";
	/**
	 * One statement does both writes, with the view filter placed in the join condition; a view id
	 * in OBJIDS that has no layout row leaves both tables untouched.
	 */
	public static final String TEMPLATE_QUERY="update  ZDBDBObject dbobj inner join ZRDashboardLayout zdbdl   on dbobj.ID = zdbdl.DASHBOARDID "
			+ "and zdbdl.VIEWID in (${OBJIDS:NUMBER_ARRAY}) set zdbdl.TYPE='VIEW', LASTCONFIGMODTIME=(${MODTIME:LONG})"; 
	public static final String DUMMY_QUERY="update  ZDBDBObject dbobj inner join ZRDashboardLayout zdbdl   on dbobj.ID = zdbdl.DASHBOARDID "
			+ "and zdbdl.VIEWID in (1,2,3) set zdbdl.TYPE='VIEW', LASTCONFIGMODTIME=(1)"; 
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
