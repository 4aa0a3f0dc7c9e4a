/*
 * Holds a PostgreSQL UPDATE ... FROM that writes MODTIME into LASTCONFIGMODTIME for each
 * ZDBDBObject row that is the dashboard of a ZRDashboardLayout entry whose VIEWID is in OBJIDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDASHBOARDELEMENTSUPDATEOBJCONFIGMODTIME_PGSQL {
	public static final String QUERY_NAME = "ZDBEnableDashboardElementsUpdateObjConfigModTime_pgsql";
	/**
	 * A dashboard linked to several listed views matches once per layout row but gets the same
	 * value each time. Together with the TYPE update in
	 * ZDBENABLEDASHBOARDELEMENTSUPDATEOBJDASHBOARDCONFIG_NEW_PGSQL, this covers both effects of
	 * the single statement in ZDBENABLEDASHBOARDELEMENTS_NEW.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject as dbobj "
			+ "set LASTCONFIGMODTIME = (${MODTIME:LONG}) "
			+ "from ZRDashboardLayout as zrdl "
			+ "where dbobj.ID = zrdl.DASHBOARDID "
			+ "and zrdl.VIEWID in (${OBJIDS:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY="update ZDBDBObject as dbobj "
			+ "set LASTCONFIGMODTIME = (1) "
			+ "from ZRDashboardLayout as zrdl "
			+ "where dbobj.ID = zrdl.DASHBOARDID "
			+ "and zrdl.VIEWID in (1,2,3)"; 
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
