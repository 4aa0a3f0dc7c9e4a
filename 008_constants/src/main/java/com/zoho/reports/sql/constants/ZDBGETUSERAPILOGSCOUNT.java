/*
 * Holds the MySQL query that counts one owner's ZDBAPIReqFrequency rows whose day offset from
 * today is at least DAY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPILOGSCOUNT 
{
	public static final String QUERY_NAME = "ZDBGetUserAPILogsCount";

	/**
	 * datediff returns the row's day minus today, so past days are negative. With DAY=-6 the query
	 * counts rows from the last seven days, including today.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ZDBAPIReqFrequency where datediff(from_unixtime(REQTIMESTAMP/1000), now()) >= ${DAY:LONG} AND OZUID=${OWNER:LONG}";

	public static final String DUMMY_QUERY = "select count(*) from ZDBAPIReqFrequency where datediff(from_unixtime(REQTIMESTAMP/1000), now()) >= 1 AND OZUID=1";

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
