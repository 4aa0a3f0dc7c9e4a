/*
 * Holds a PostgreSQL UPDATE ... FROM that sets TYPE to 'VIEW' on ZDBDashboardConfig rows whose
 * VIEWID is in OBJIDS and whose DASHBOARDID matches a ZDBDBObject ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDASHBOARDELEMENTSUPDATEOBJDASHBOARDCONFIG_PGSQL {
	public static final String QUERY_NAME = "ZDBEnableDashboardElementsUpdateObjDashboardconfig_pgsql";
	/**
	 * Unlike ZDBENABLEDASHBOARDELEMENTS, this statement leaves LASTCONFIGMODTIME alone, so it
	 * takes no MODTIME argument. A config row with no matching ZDBDBObject row is skipped.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDashboardConfig set TYPE='VIEW' "
			+ "from ZDBDBObject "
			+ "where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID "
			+ "in (${OBJIDS:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY="update ZDBDashboardConfig set TYPE='VIEW' "
			+ "from ZDBDBObject "
			+ "where ZDBDBObject.ID = ZDBDashboardConfig.DASHBOARDID and ZDBDashboardConfig.VIEWID "
			+ "in (1,2,3)"; 
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
