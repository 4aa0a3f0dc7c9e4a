/*
 * From a list of dashboard ids, returns each one that has at least one ZRDashboardLayout row with
 * MIGRATIONTYPE 1. DISTINCT folds several such layout rows for one dashboard into a single result
 * row, which is read through the DASHBOARDID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBDISTINCTDASHBOARDIDSWITHDUPLICATEMIGRATION {

	public static final String QUERY_NAME = "ZDBDistinctDashboardIdsWithDuplicateMigration";
	public static final String TEMPLATE_QUERY = "select distinct(DASHBOARDID) from ZRDashboardLayout where MIGRATIONTYPE = 1 AND DASHBOARDID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select distinct(DASHBOARDID) from ZRDashboardLayout where MIGRATIONTYPE = 1 AND DASHBOARDID IN (1,2,3)";

	public static final int DASHBOARDID = 000;
	public static final String DASHBOARDID_KEY = "DASHBOARDID";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}


}
