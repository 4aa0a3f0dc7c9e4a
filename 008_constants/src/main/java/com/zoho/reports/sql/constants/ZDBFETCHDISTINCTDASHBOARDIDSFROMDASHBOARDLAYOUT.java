/*
 * Holds a named query that takes no arguments and lists each distinct DASHBOARDID in
 * ZRDashboardLayout. ARGS is empty and the sample is the same as the template.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDISTINCTDASHBOARDIDSFROMDASHBOARDLAYOUT{
	
	public static final String QUERY_NAME = "ZDBFetchDistinctDashboardIdsFromDashboardLayout";
	public static final String TEMPLATE_QUERY = "select DISTINCT(DASHBOARDID) from ZRDashboardLayout";

	public static class ARGS
	{
	}

	public static final String DUMMY_QUERY = "select DISTINCT(DASHBOARDID) from ZRDashboardLayout";
	/**
	 * The query returns one result column, at index 0.
	 */
	public static final int DASHBOARDID = 0;
	public static final String DASHBOARDID_KEY = "DASHBOARDID";

}
