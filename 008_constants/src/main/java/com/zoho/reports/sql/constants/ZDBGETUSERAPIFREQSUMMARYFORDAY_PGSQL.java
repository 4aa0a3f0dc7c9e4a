/*
 * Holds the PostgreSQL query that reads one owner's daily request summaries from
 * ZDBAPIFrequencySummary, newest day first. It also gives the zero-based positions and string keys
 * of its seven result columns and the OWNER argument it needs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIFREQSUMMARYFORDAY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIFreqSummaryForDay_pgsql";

	/**
	 * to_timestamp(REQDATE/1000) turns the stored epoch milliseconds into a timestamp. Grouping by
	 * every selected column merges only exact duplicate rows, so no real aggregation takes place.
	 */
	public static final String TEMPLATE_QUERY = "SELECT   to_timestamp(REQDATE/1000), OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT FROM ZDBAPIFrequencySummary WHERE OZUID=${OWNER:LONG} GROUP BY REQDATE, SERVICE_ID, OZUID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT order by REQDATE desc";

	public static final String DUMMY_QUERY = "SELECT   to_timestamp(REQDATE/1000), OZUID, SERVICE_ID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT FROM ZDBAPIFrequencySummary WHERE OZUID=1 GROUP BY REQDATE, SERVICE_ID, OZUID, AVG_REQCOUNT, MAX1_REQCOUNT, MAX2_REQCOUNT, TOTAL_REQCOUNT order by REQDATE desc";

	/**
	 * Positions follow the select list from 0, so MAX2_REQCOUNT at 5 is the sixth column.
	 * Reordering the select list means renumbering these constants.
	 */
	public static final int to_timestamp_REQDATE_1000 = 0;

	public static final int OZUID = 1;

	public static final int SERVICE_ID = 2;

	public static final int AVG_REQCOUNT = 3;

	public static final int MAX1_REQCOUNT = 4;

	public static final int MAX2_REQCOUNT = 5;

	public static final int TOTAL_REQCOUNT = 6;

	public static final String to_timestamp_REQDATE_1000_KEY = "to_timestamp_REQDATE_1000";

	public static final String OZUID_KEY = "OZUID";

	public static final String SERVICE_ID_KEY = "SERVICE_ID";

	public static final String AVG_REQCOUNT_KEY = "AVG_REQCOUNT";

	public static final String MAX1_REQCOUNT_KEY = "MAX1_REQCOUNT";

	public static final String MAX2_REQCOUNT_KEY = "MAX2_REQCOUNT";

	public static final String TOTAL_REQCOUNT_KEY = "TOTAL_REQCOUNT";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
