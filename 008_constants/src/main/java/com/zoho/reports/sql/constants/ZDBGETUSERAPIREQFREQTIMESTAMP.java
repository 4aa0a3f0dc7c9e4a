/*
 * Holds the MySQL query that returns, for one owner, API and service, the latest request timestamp
 * in ZDBAPIReqFrequency together with the database's current time in milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIREQFREQTIMESTAMP 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIReqFreqTimeStamp";

	/**
	 * unix_timestamp yields whole seconds, so the second column ends in 000. Both columns share
	 * the millisecond scale, so 1700000005000 minus 1700000000000 gives 5000 ms. MAX returns NULL
	 * when no row matches.
	 */
	public static final String TEMPLATE_QUERY = "SELECT MAX(REQTIMESTAMP), (unix_timestamp(current_timestamp())*1000) FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND API_ID=${APIID:LONG} AND SERVICE_ID=${SERVICE:LONG}";

	public static final String DUMMY_QUERY = "SELECT MAX(REQTIMESTAMP), (unix_timestamp(current_timestamp())*1000) FROM ZDBAPIReqFrequency WHERE OZUID=1 AND API_ID=1 AND SERVICE_ID=1";

	public static final int MAX_REQTIMESTAMP = 0;

	public static final int unix_timestamp_current_timestamp_1000 = 1;

	public static final String MAX_REQTIMESTAMP_KEY = "MAX_REQTIMESTAMP";

	public static final String unix_timestamp_current_timestamp_1000_KEY = "unix_timestamp_current_timestamp_1000";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

		public static final String SERVICE = "SERVICE";

		public static final String SERVICE_TYPE = "LONG";

		public static final String APIID = "APIID";

		public static final String APIID_TYPE = "LONG";

	}

	
}
