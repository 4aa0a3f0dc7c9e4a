/*
 * Holds a named MySQL-style query that totals one owner's API usage per API_ID over recent days.
 * It also holds the zero-based position and key of each result column, and the placeholder names
 * callers must bind. Each key is the select expression with its punctuation turned into
 * underscores, so SUM(ROWSPROCESSED) becomes SUM_ROWSPROCESSED.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIUSAGEFORDAY {

	public static final String QUERY_NAME = "ZDBGetUserAPIUsageForDay";

	/**
	 * REQDATE is stored in milliseconds, so it is divided by 1000 for from_unixtime. datediff
	 * gives that day minus today, so binding -1 keeps yesterday and today (-1, 0) and drops two
	 * days ago (-2).
	 */
	public static final String TEMPLATE_QUERY = "select API_ID,SUM(ROWSPROCESSED),SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now()) >= ${REQDATE:LONG} AND OZUID=${OWNER:LONG} GROUP BY API_ID";
	public static final String DUMMY_QUERY = "select API_ID,SUM(ROWSPROCESSED),SUM(TOTALUNITS),SUM(REQCOUNT) from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now()) >= 1 AND OZUID=1 GROUP BY API_ID";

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
