/*
 * Holds the named SQL that deletes ZDBInnerViewsDeleteAudit rows for a list of view IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEFROMINNERVIEWDASHBOARDAUDIT {
	public static final String QUERY_NAME = "ZDBRemoveFromInnerViewDashboardAudit";

	/**
	 * The argument is named OBJIDS but fills the VIEWID column, with its items unquoted as a
	 * NUMBER_ARRAY.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBInnerViewsDeleteAudit where VIEWID in (${OBJIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ZDBInnerViewsDeleteAudit where VIEWID in (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
