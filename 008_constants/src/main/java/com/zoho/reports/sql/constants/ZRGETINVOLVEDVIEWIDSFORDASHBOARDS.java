/*
 * Holds the named query returning ids of views placed on given dashboards owned by one user, with
 * one column position and key. It takes two arguments: USER_ZUID as LONG, and DASHIDS as
 * NUMBER_ARRAY, which fills the IN list. DUMMY_QUERY uses 1 for the user and 1,2,3 for the list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETINVOLVEDVIEWIDSFORDASHBOARDS {

	// Query Name
	public static final String QUERY_NAME = "ZRGetInvolvedViewIdsForDashboards";

	// Template Query
	public static final String TEMPLATE_QUERY = "select zdbdc.VIEWID from ZRDashboardLayout zdbdc left join ZDBDBObject zdbobj on zdbdc.DASHBOARDID=zdbobj.ID left join ZDBDatabase zdbdb on zdbobj.DBID=zdbdb.ID where zdbdc.TYPE='VIEW' and zdbdb.OWNER_ZUID=${USER_ZUID:LONG} and zdbdc.DASHBOARDID IN (${DASHIDS:NUMBER_ARRAY})";

	// Dummy Query
	public static final String DUMMY_QUERY = "select zdbdc.VIEWID from ZRDashboardLayout zdbdc left join ZDBDBObject zdbobj on zdbdc.DASHBOARDID=zdbobj.ID left join ZDBDatabase zdbdb on zdbobj.DBID=zdbdb.ID where zdbdc.TYPE='VIEW' and zdbdb.OWNER_ZUID=1 and zdbdc.DASHBOARDID IN (1,2,3)";

	// Projections
	public static final int zdbdc_VIEWID = 0;
	/**
	 * The ZDBDBObject and ZDBDatabase joins are left joins, but the OWNER_ZUID equality in the
	 * WHERE clause still drops rows whose database is missing, because a null owner never equals
	 * the argument. Only layout rows of TYPE 'VIEW' are returned.
	 */
	public static final String zdbdc_VIEWID_KEY = "zdbdc_VIEWID";

	// Template Query Arguments
	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DASHIDS = "DASHIDS";
		public static final String DASHIDS_TYPE = "NUMBER_ARRAY";
	}
}
