/*
 * Holds the MySQL query that returns all of one owner's ZDBAPIReqFrequency rows from a given day
 * offset onward, newest first, with no paging.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIREQUESTFREQUENCYFORDAYEXPORT 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIRequestFrequencyForDayExport";

	/**
	 * Uses the same filter as the paged day query but drops limit and offset, so the row count
	 * grows with the window. REQTIMESTAMP=-6 returns every row of the last seven days.
	 */
	public static final String TEMPLATE_QUERY = "select REQTIMESTAMP,API_ID,REQCOUNT from ZDBAPIReqFrequency where datediff(from_unixtime(REQTIMESTAMP/1000), now()) >= ${REQTIMESTAMP:LONG} AND OZUID=${OWNER:LONG} ORDER BY REQTIMESTAMP DESC";

	public static final String DUMMY_QUERY = "select REQTIMESTAMP,API_ID,REQCOUNT from ZDBAPIReqFrequency where datediff(from_unixtime(REQTIMESTAMP/1000), now()) >= 1 AND OZUID=1 ORDER BY REQTIMESTAMP DESC";

	public static final int REQTIMESTAMP = 0;

	public static final int API_ID = 1;

	public static final int REQCOUNT = 2;

	public static final String REQTIMESTAMP_KEY = "REQTIMESTAMP";

	public static final String API_ID_KEY = "API_ID";

	public static final String REQCOUNT_KEY = "REQCOUNT";

	public static class ARGS
	{

		public static final String REQTIMESTAMP = "REQTIMESTAMP";

		public static final String REQTIMESTAMP_TYPE = "LONG";

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
