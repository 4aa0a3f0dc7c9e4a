/*
 * PostgreSQL form of the current request count lookup, with the same result column and
 * placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERCURRENTAPIREQCOUNT_PGSQL {

	public static final String QUERY_NAME = "ZDBGetUserCurrentAPIReqCount_pgsql";

	/**
	 * extract(epoch from current_date) gives today's midnight in seconds, and multiplying by 1000
	 * matches the millisecond REQTIMESTAMP. Only a LASTTIMEFRAME later than today's midnight can
	 * match.
	 */
	public static final String TEMPLATE_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND API_ID=${APIID:LONG} AND SERVICE_ID=${SERVICE:LONG} AND (REQTIMESTAMP > (extract(epoch from current_date)*1000)) AND REQTIMESTAMP=${LASTTIMEFRAME:LONG}";
	public static final String DUMMY_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=1 AND API_ID=1 AND SERVICE_ID=1 AND (REQTIMESTAMP > (extract(epoch from current_date)*1000)) AND REQTIMESTAMP=1";

	public static final int REQCOUNT = 0;
	public static final String REQCOUNT_KEY = "REQCOUNT";


	public static class ARGS{

	public static final String OWNER = "OWNER";
	public static final String OWNER_TYPE = "LONG";

	public static final String LASTTIMEFRAME = "LASTTIMEFRAME";
	public static final String LASTTIMEFRAME_TYPE = "LONG";

	public static final String SERVICE = "SERVICE";
	public static final String SERVICE_TYPE = "LONG";

	public static final String APIID = "APIID";
	public static final String APIID_TYPE = "LONG";

	}

}
