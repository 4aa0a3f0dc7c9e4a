/*
 * PostgreSQL form of today's top request counts for an owner and service, with the same column and
 * placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERMAXAPIREQCOUNT_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserMaxAPIReqCount_pgsql";

	/**
	 * extract(epoch from current_date)*1000 gives today's midnight in milliseconds. With no row
	 * today the result is empty, and with one row only one value comes back despite limit 2.
	 */
	public static final String TEMPLATE_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND SERVICE_ID=${SERVICE:LONG} AND REQTIMESTAMP > (extract(epoch from current_date)*1000) ORDER BY REQCOUNT DESC limit 2";
	public static final String DUMMY_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=1 AND SERVICE_ID=1 AND REQTIMESTAMP > (extract(epoch from current_date)*1000) ORDER BY REQCOUNT DESC limit 2";

	public static final int REQCOUNT = 0;
	public static final String REQCOUNT_KEY = "REQCOUNT";


	public static class ARGS{

	public static final String OWNER = "OWNER";
	public static final String OWNER_TYPE = "LONG";

	public static final String SERVICE = "SERVICE";
	public static final String SERVICE_TYPE = "LONG";

	}

}
