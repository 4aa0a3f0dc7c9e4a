/*
 * Holds the PostgreSQL query that breaks one owner's ZDBUserAPIResources usage down by day, user,
 * API, service and ALLOWREQUEST, newest day first. It also gives the positions and keys of its
 * eight result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIUSAGEBYDAY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIUsageByDay_pgsql";

	/**
	 * The filter is on OZUID while UZUID is a grouping column, so one owner's rows split per
	 * UZUID. Rows that differ only in ALLOWREQUEST form separate groups, each with its own three
	 * sums.
	 */
	public static final String TEMPLATE_QUERY = "SELECT to_timestamp(REQDATE/1000), UZUID, API_ID, SERVICE_ID, SUM(ROWSPROCESSED), SUM(TOTALUNITS), SUM(REQCOUNT), ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=${OWNER:LONG} GROUP BY REQDATE, UZUID, API_ID, SERVICE_ID, ALLOWREQUEST order by REQDATE desc";

	public static final String DUMMY_QUERY = "SELECT to_timestamp(REQDATE/1000), UZUID, API_ID, SERVICE_ID, SUM(ROWSPROCESSED), SUM(TOTALUNITS), SUM(REQCOUNT), ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=1 GROUP BY REQDATE, UZUID, API_ID, SERVICE_ID, ALLOWREQUEST order by REQDATE desc";

	/**
	 * Positions run from 0 to 7 in select list order. ALLOWREQUEST at 7 is a grouped value, not a
	 * sum.
	 */
	public static final int to_timestamp_REQDATE_1000 = 0;

	public static final int UZUID = 1;

	public static final int API_ID = 2;

	public static final int SERVICE_ID = 3;

	public static final int SUM_ROWSPROCESSED = 4;

	public static final int SUM_TOTALUNITS = 5;

	public static final int SUM_REQCOUNT = 6;

	public static final int ALLOWREQUEST = 7;

	public static final String to_timestamp_REQDATE_1000_KEY = "to_timestamp_REQDATE_1000";

	public static final String UZUID_KEY = "UZUID";

	public static final String API_ID_KEY = "API_ID";

	public static final String SERVICE_ID_KEY = "SERVICE_ID";

	public static final String SUM_ROWSPROCESSED_KEY = "SUM_ROWSPROCESSED";

	public static final String SUM_TOTALUNITS_KEY = "SUM_TOTALUNITS";

	public static final String SUM_REQCOUNT_KEY = "SUM_REQCOUNT";

	public static final String ALLOWREQUEST_KEY = "ALLOWREQUEST";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
