/*
 * Holds the query returning the highest request counts recorded today for one owner and service,
 * across all APIs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERMAXAPIREQCOUNT {

	public static final String QUERY_NAME = "ZDBGetUserMaxAPIReqCount";

	/**
	 * Rows after midnight today, in milliseconds, are sorted by REQCOUNT descending and cut to
	 * two. The caller gets at most two values, largest first; for example, counts 5, 9 and 3 yield
	 * 9, then 5.
	 */
	public static final String TEMPLATE_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND SERVICE_ID=${SERVICE:LONG} AND REQTIMESTAMP > (unix_timestamp(current_date())*1000) ORDER BY REQCOUNT DESC limit 2";
	public static final String DUMMY_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=1 AND SERVICE_ID=1 AND REQTIMESTAMP > (unix_timestamp(current_date())*1000) ORDER BY REQCOUNT DESC limit 2";

	public static final int REQCOUNT = 0;
	public static final String REQCOUNT_KEY = "REQCOUNT";


	public static class ARGS{

	public static final String OWNER = "OWNER";
	public static final String OWNER_TYPE = "LONG";

	public static final String SERVICE = "SERVICE";
	public static final String SERVICE_TYPE = "LONG";

	}

}
