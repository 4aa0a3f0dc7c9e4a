/*
 * Holds the PostgreSQL query that returns, for one owner, API and service, the latest request
 * timestamp in ZDBAPIReqFrequency and the database's current time in epoch milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIREQFREQTIMESTAMP_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIReqFreqTimeStamp_pgsql";

	/**
	 * extract(epoch ...) gives fractional seconds, so 1700000000.1234 times 1000 floors to
	 * 1700000000123 before the BIGINT cast. MAX(REQTIMESTAMP) is NULL when no row matches all
	 * three arguments.
	 */
	public static final String TEMPLATE_QUERY = "SELECT MAX(REQTIMESTAMP), floor(extract(epoch from current_timestamp)*1000)::BIGINT FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND API_ID=${APIID:LONG} AND SERVICE_ID=${SERVICE:LONG}";

	public static final String DUMMY_QUERY = "SELECT MAX(REQTIMESTAMP), floor(extract(epoch from current_timestamp)*1000)::BIGINT FROM ZDBAPIReqFrequency WHERE OZUID=1 AND API_ID=1 AND SERVICE_ID=1";

	public static final int MAX_REQTIMESTAMP = 0;

	public static final int floor_extract_epoch_FROM_current_timestamp_1000_BIGINT = 1;

	public static final String MAX_REQTIMESTAMP_KEY = "MAX_REQTIMESTAMP";

	public static final String floor_extract_epoch_FROM_current_timestamp_1000_BIGINT_KEY = "floor_extract_epoch_FROM_current_timestamp_1000_BIGINT";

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
