/*
 * Holds the PostgreSQL form of the count of one owner's ZDBAPIReqFrequency rows whose day offset
 * from today is at least DAY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPILOGSCOUNT_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPILogsCount_pgsql";

	/**
	 * date_mi subtracts today's date from the row's date, giving 0 for today and -1 for yesterday.
	 * So DAY=-6 keeps the last seven days.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBAPIReqFrequency where date_mi(to_timestamp(REQTIMESTAMP/1000)::date, now()::date) >= ${DAY:LONG} AND OZUID=${OWNER:LONG}";

	public static final String DUMMY_QUERY = "select count(*) from ZDBAPIReqFrequency where date_mi(to_timestamp(REQTIMESTAMP/1000)::date, now()::date) >= 1 AND OZUID=1";

	public static final int count = 0;

	public static final String count_KEY = "count";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

		public static final String DAY = "DAY";

		public static final String DAY_TYPE = "LONG";

	}

	
}
