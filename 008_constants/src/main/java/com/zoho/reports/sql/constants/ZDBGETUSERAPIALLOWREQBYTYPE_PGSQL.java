/*
 * Runs the same lookup as ZDBGETUSERAPIALLOWREQBYTYPE, written for PostgreSQL, under a QUERY_NAME
 * ending in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERAPIALLOWREQBYTYPE_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetUserAPIAllowReqByType_pgsql";
	/**
	 * extract(epoch from current_date) takes the place of unix_timestamp(current_date()), so
	 * REQDATE must still hold the day's start in milliseconds; OWNER fills the OZUID column.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=${OWNER:LONG} AND API_ID=${API_ID:LONG} AND REQDATE=extract(epoch from current_date)*1000";
	public static final String DUMMY_QUERY = "SELECT ALLOWREQUEST FROM ZDBUserAPIResources WHERE OZUID=1 AND API_ID=1 AND REQDATE=extract(epoch from current_date)*1000";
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
