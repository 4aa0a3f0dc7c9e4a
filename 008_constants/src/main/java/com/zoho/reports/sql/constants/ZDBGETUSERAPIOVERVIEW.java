/*
 * Holds the MySQL query giving one owner's per-day totals of units and request counts from
 * ZDBUserAPIResources over a fixed recent window, newest day first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIOVERVIEW 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIOverView";

	/**
	 * The window is fixed at -29. A row from yesterday gives datediff -1 and is kept, while one
	 * from 30 days ago gives -30 and is dropped, so today plus the 29 prior days remain.
	 */
	public static final String TEMPLATE_QUERY = "select REQDATE,SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now()) >= -29 and OZUID=${OWNER:LONG} GROUP BY REQDATE order by REQDATE DESC";

	public static final String DUMMY_QUERY = "select REQDATE,SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now()) >= -29 and OZUID=1 GROUP BY REQDATE order by REQDATE DESC";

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
