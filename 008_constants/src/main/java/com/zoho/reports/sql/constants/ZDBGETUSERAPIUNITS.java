/*
 * Holds the MySQL query that sums one owner's TOTALUNITS in ZDBUserAPIResources for today's
 * REQDATE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIUNITS 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIUnits";

	/**
	 * Each value is rounded to one decimal before summing, so 1.24 and 1.26 add as 1.2 plus 1.3.
	 * SUM gives NULL when no row exists for today.
	 */
	public static final String TEMPLATE_QUERY = "SELECT sum(round(TOTALUNITS,1)) FROM ZDBUserAPIResources WHERE OZUID=${OWNER:LONG} AND REQDATE=unix_timestamp(current_date())*1000";

	public static final String DUMMY_QUERY = "SELECT sum(round(TOTALUNITS,1)) FROM ZDBUserAPIResources WHERE OZUID=1 AND REQDATE=unix_timestamp(current_date())*1000";

	public static final int sum_round_TOTALUNITS_1 = 0;

	public static final String sum_round_TOTALUNITS_1_KEY = "sum_round_TOTALUNITS_1";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
