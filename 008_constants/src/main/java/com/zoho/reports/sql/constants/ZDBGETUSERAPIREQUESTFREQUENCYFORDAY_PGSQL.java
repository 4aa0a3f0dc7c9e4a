/*
 * Holds the PostgreSQL query that pages through one owner's ZDBAPIReqFrequency rows, newest first,
 * twenty per page, starting from a day offset relative to today.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIREQUESTFREQUENCYFORDAY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIRequestFrequencyForDay_pgsql";

	/**
	 * REQTIMESTAMP is the minimum date_mi day difference, such as -2 for the last three days.
	 * INDEX skips that many rows, so INDEX=20 yields the second page of 20.
	 */
	public static final String TEMPLATE_QUERY = "select REQTIMESTAMP,API_ID,REQCOUNT from ZDBAPIReqFrequency where date_mi(to_timestamp(REQTIMESTAMP/1000)::date, now()::date) >= ${REQTIMESTAMP:LONG} AND OZUID=${OWNER:LONG} ORDER BY REQTIMESTAMP DESC limit 20 offset ${INDEX:LONG}";

	public static final String DUMMY_QUERY = "select REQTIMESTAMP,API_ID,REQCOUNT from ZDBAPIReqFrequency where date_mi(to_timestamp(REQTIMESTAMP/1000)::date, now()::date) >= 1 AND OZUID=1 ORDER BY REQTIMESTAMP DESC limit 20 offset 1";

	/**
	 * Positions 0 to 2 follow the order of the select list.
	 */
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

		public static final String INDEX = "INDEX";

		public static final String INDEX_TYPE = "LONG";

	}

	
}
