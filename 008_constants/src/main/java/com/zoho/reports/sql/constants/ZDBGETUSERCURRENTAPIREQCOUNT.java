/*
 * Holds the query that reads the request count stored for one owner, API and service at an exact
 * time frame, with one result column and four LONG placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERCURRENTAPIREQCOUNT {

	public static final String QUERY_NAME = "ZDBGetUserCurrentAPIReqCount";

	/**
	 * The row must both equal LASTTIMEFRAME and lie after midnight today in milliseconds. A time
	 * frame from an earlier day therefore returns no row, even if one is stored.
	 */
	public static final String TEMPLATE_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=${OWNER:LONG} AND API_ID=${APIID:LONG} AND SERVICE_ID=${SERVICE:LONG} AND (REQTIMESTAMP > (unix_timestamp(current_date())*1000)) AND REQTIMESTAMP=${LASTTIMEFRAME:LONG}";
	public static final String DUMMY_QUERY = "SELECT REQCOUNT FROM ZDBAPIReqFrequency WHERE OZUID=1 AND API_ID=1 AND SERVICE_ID=1 AND (REQTIMESTAMP > (unix_timestamp(current_date())*1000)) AND REQTIMESTAMP=1";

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
