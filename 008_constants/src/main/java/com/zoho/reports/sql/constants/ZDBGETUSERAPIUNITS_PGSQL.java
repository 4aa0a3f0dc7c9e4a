/*
 * Holds the PostgreSQL query that sums one owner's TOTALUNITS from ZDBUserAPIResources for rows
 * whose REQDATE equals today's date in epoch milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIUNITS_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIUnits_pgsql";

	/**
	 * TOTALUNITS is cast to numeric because PostgreSQL's two-argument round needs a numeric value.
	 * The sum is NULL when today has no rows.
	 */
	public static final String TEMPLATE_QUERY = "SELECT sum(round(cast(TOTALUNITS as numeric),1)) FROM ZDBUserAPIResources WHERE OZUID=${OWNER:LONG} AND REQDATE=extract(epoch from current_date)*1000";

	public static final String DUMMY_QUERY = "SELECT sum(round(cast(TOTALUNITS as numeric),1)) FROM ZDBUserAPIResources WHERE OZUID=1 AND REQDATE=extract(epoch from current_date)*1000";

	public static final int sum_round_cast_TOTALUNITS_as_numeric_1 = 0;

	public static final String sum_round_cast_TOTALUNITS_as_numeric_1_KEY = "sum_round_cast_TOTALUNITS_as_numeric_1";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
