/*
 * Named SQL and argument names for reading ALLOWREQUEST from ZDBUserAPIResources for one owner and
 * API_ID on the current day's REQDATE, using MySQL date functions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIALLOWREQBYTYPE
{
	public static final String QUERY_NAME = "ZDBGetUserAPIAllowReqByType";
	/**
	 * unix_timestamp(current_date()) gives the seconds at the start of the current day, and
	 * multiplying by 1000 gives milliseconds, so a day starting 86400 seconds after the epoch
	 * matches REQDATE 86400000.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=${OWNER:LONG} AND API_ID=${API_ID:LONG} AND REQDATE=unix_timestamp(current_date())*1000";
	public static final String DUMMY_QUERY = "SELECT ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=1 AND API_ID=1 AND REQDATE=unix_timestamp(current_date())*1000";
	public static final int ALLOWREQUEST = 0;
	public static final String ALLOWREQUEST_KEY = "ALLOWREQUEST";

	public static class ARGS
	{
		public static final String OWNER = "OWNER";
		public static final String OWNER_TYPE = "LONG";
		public static final String API_ID = "API_ID";
		public static final String API_ID_TYPE = "LONG";
	}
}
