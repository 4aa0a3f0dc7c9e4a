/*
 * PostgreSQL form of the same per-API usage totals for one owner. It keeps the same column order
 * and keys, so results are read the same way under either database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIUSAGEFORDAY_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserAPIUsageForDay_pgsql";

	/**
	 * to_timestamp takes seconds, hence REQDATE/1000. Both sides are cast to date, so date_mi
	 * returns a whole-day difference; for example, a row from yesterday gives -1 and passes a
	 * bound value of -1.
	 */
	public static final String TEMPLATE_QUERY = "select API_ID,SUM(ROWSPROCESSED),SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date) >= ${REQDATE:LONG} AND OZUID=${OWNER:LONG} GROUP BY API_ID";
	public static final String DUMMY_QUERY = "select API_ID,SUM(ROWSPROCESSED),SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date) >= 1 AND OZUID=1 GROUP BY API_ID";
 
	public static final int API_ID = 0;
	public static final String API_ID_KEY = "API_ID";

	public static final int SUM_ROWSPROCESSED = 1;
	public static final String SUM_ROWSPROCESSED_KEY = "SUM_ROWSPROCESSED";

	public static final int SUM_TOTALUNITS = 2;
	public static final String SUM_TOTALUNITS_KEY = "SUM_TOTALUNITS";

	public static final int SUM_REQCOUNT = 3;
	public static final String SUM_REQCOUNT_KEY = "SUM_REQCOUNT";


	public static class ARGS{

	public static final String REQDATE = "REQDATE";
	public static final String REQDATE_TYPE = "LONG";

	public static final String OWNER = "OWNER";
	public static final String OWNER_TYPE = "LONG";

	}

}
