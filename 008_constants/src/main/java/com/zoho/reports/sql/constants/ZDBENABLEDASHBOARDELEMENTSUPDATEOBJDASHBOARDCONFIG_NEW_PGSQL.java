/*
 * Holds a PostgreSQL UPDATE ... FROM that sets TYPE to 'VIEW' on ZRDashboardLayout rows whose
 * VIEWID is in OBJIDS and whose DASHBOARDID matches a ZDBDBObject ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEDASHBOARDELEMENTSUPDATEOBJDASHBOARDCONFIG_NEW_PGSQL {
	public static final String QUERY_NAME = "ZDBEnableDashboardElementsUpdateObjDashboardconfig_new_pgsql";
	/**
	 * The join to ZDBDBObject only filters rows: a layout row whose DASHBOARDID has no ZDBDBObject
	 * row stays unchanged, and no column of ZDBDBObject is written.
	 */
	public static final String TEMPLATE_QUERY="update ZRDashboardLayout set TYPE='VIEW' "
			+ "from ZDBDBObject "
			+ "where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID "
			+ "in (${OBJIDS:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY="update ZRDashboardLayout set TYPE='VIEW' "
			+ "from ZDBDBObject "
			+ "where ZDBDBObject.ID = ZRDashboardLayout.DASHBOARDID and ZRDashboardLayout.VIEWID "
			+ "in (1,2,3)"; 
	public static class ARGS{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
