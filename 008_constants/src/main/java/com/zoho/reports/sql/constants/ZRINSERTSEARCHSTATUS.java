/*
 * Holds a MySQL-style upsert that marks a search request as completed in
 * ZRSARRequestProcessedStatus and stores its shared-details status. It writes to the same table as
 * ZRINSERTSEARCHERRORSTATUS.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTSEARCHSTATUS {
	public static final String QUERY_NAME = "ZRInsertSearchStatus";
	/**
	 * On a duplicate key, only COMPLETION_STATUS, the time and SHAREDDETAILS_STATUS are set. A row
	 * already flagged by the error-status upsert therefore keeps its ERRORINSCAN value.
	 * REQUEST_PROCESSED_TIME is in milliseconds.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,COMPLETION_STATUS,REQUEST_PROCESSED_TIME,"
		+ "SHAREDDETAILS_STATUS) values(${USER_ZUID},${REQID},1,unix_timestamp(now())*1000,${SHAREDDETAILS_STATUS:LONG}) on duplicate key update COMPLETION_STATUS = 1, "
		+ "REQUEST_PROCESSED_TIME=unix_timestamp(now())*1000, SHAREDDETAILS_STATUS=${SHAREDDETAILS_STATUS:LONG}";

	public static final String DUMMY_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,COMPLETION_STATUS,REQUEST_PROCESSED_TIME,"
		+ "SHAREDDETAILS_STATUS) values(UNVALIDATED_USER_ZUID,UNVALIDATED_REQID,1,unix_timestamp(now())*1000,1) on duplicate key update COMPLETION_STATUS = 1, "
		+ "REQUEST_PROCESSED_TIME=unix_timestamp(now())*1000, SHAREDDETAILS_STATUS=1";

	/**
	 * USER_ZUID and REQID are NOT_DEFINED because their markers carry no type; only
	 * SHAREDDETAILS_STATUS is typed as LONG.
	 */
	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "NOT_DEFINED";
		public static final String REQID = "REQID";
		public static final String REQID_TYPE = "NOT_DEFINED";
		public static final String SHAREDDETAILS_STATUS = "SHAREDDETAILS_STATUS";
		public static final String SHAREDDETAILS_STATUS_TYPE = "LONG";
	}
}
