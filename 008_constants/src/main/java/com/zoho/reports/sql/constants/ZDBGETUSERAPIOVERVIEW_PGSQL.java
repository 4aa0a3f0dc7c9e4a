/*
 * Holds the PostgreSQL query giving one owner's per-day sums of TOTALUNITS and REQCOUNT from
 * ZDBUserAPIResources over today and the 29 days before, newest first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIOVERVIEW_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIOverView_pgsql";

	/**
	 * date_mi yields the row's date minus today in days, so -29 is the oldest day kept. Each
	 * result row is one REQDATE, with its two sums at positions 1 and 2.
	 */
	public static final String TEMPLATE_QUERY = "select REQDATE,SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date) >= -29 and OZUID=${OWNER:LONG} GROUP BY REQDATE order by REQDATE DESC";

	public static final String DUMMY_QUERY = "select REQDATE,SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date) >= -29 and OZUID=1 GROUP BY REQDATE order by REQDATE DESC";

	public static final int REQDATE = 0;

	public static final int SUM_TOTALUNITS = 1;

	public static final int SUM_REQCOUNT = 2;

	public static final String REQDATE_KEY = "REQDATE";

	public static final String SUM_TOTALUNITS_KEY = "SUM_TOTALUNITS";

	public static final String SUM_REQCOUNT_KEY = "SUM_REQCOUNT";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
