/*
 * Holds the PostgreSQL query that lists one owner's per-API, per-service request counts from
 * ZDBAPIReqFrequency, newest first. It also gives the zero-based positions and string keys of the
 * five result columns, and the name and type of its single argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIFREQBYDAY_PGSQL 
{
	public static final String QUERY_NAME = "ZDBGetUserAPIFreqByDay_pgsql";

	/**
	 * ${OWNER:LONG} names the OWNER argument and the LONG type declared in ARGS. GROUP BY lists
	 * every selected column, so only identical rows collapse into one.
	 */
	public static final String TEMPLATE_QUERY = "SELECT to_timestamp(REQTIMESTAMP/1000), OZUID, API_ID, SERVICE_ID, REQCOUNT  FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} GROUP BY REQTIMESTAMP , API_ID, SERVICE_ID, OZUID,REQCOUNT order by REQTIMESTAMP DESC";

	public static final String DUMMY_QUERY = "SELECT to_timestamp(REQTIMESTAMP/1000), OZUID, API_ID, SERVICE_ID, REQCOUNT  FROM ZDBAPIReqFrequency WHERE OZUID=1 GROUP BY REQTIMESTAMP , API_ID, SERVICE_ID, OZUID,REQCOUNT order by REQTIMESTAMP DESC";

	public static final int to_timestamp_REQTIMESTAMP_1000 = 0;

	public static final int OZUID = 1;

	public static final int API_ID = 2;

	public static final int SERVICE_ID = 3;

	public static final int REQCOUNT = 4;

	public static final String to_timestamp_REQTIMESTAMP_1000_KEY = "to_timestamp_REQTIMESTAMP_1000";

	public static final String OZUID_KEY = "OZUID";

	public static final String API_ID_KEY = "API_ID";

	public static final String SERVICE_ID_KEY = "SERVICE_ID";

	public static final String REQCOUNT_KEY = "REQCOUNT";

	public static class ARGS
	{

		public static final String OWNER = "OWNER";

		public static final String OWNER_TYPE = "LONG";

	}

	
}
