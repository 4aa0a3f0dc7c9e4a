/*
 * Holds a MySQL-style upsert that marks a search request as failed in ZRSARRequestProcessedStatus.
 * It records the processing time and error text, and comes with a placeholder-free copy and its
 * argument names.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTSEARCHERRORSTATUS {
	public static final String QUERY_NAME = "ZRInsertSearchErrorStatus";
	/**
	 * USER_ZUID and REQID have no type suffix, which matches their NOT_DEFINED types in ARGS.
	 * ERRORINFO sits inside quotes in both the insert and the update parts, so new and existing
	 * rows store the same text. The update sets ERRORINSCAN only and leaves COMPLETION_STATUS as
	 * it was.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,ERRORINSCAN,REQUEST_PROCESSED_TIME,"
		+ "ERRORINFO) values(${USER_ZUID},${REQID},1,unix_timestamp(now())*1000,'${ERRORINFO}') on duplicate key update ERRORINSCAN = 1, "
		+ "REQUEST_PROCESSED_TIME=unix_timestamp(now())*1000, ERRORINFO='${ERRORINFO}'";

	/**
	 * The UNVALIDATED_ tokens take the place of the untyped markers.
	 */
	public static final String DUMMY_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,ERRORINSCAN,REQUEST_PROCESSED_TIME,"
		+ "ERRORINFO) values(UNVALIDATED_USER_ZUID,UNVALIDATED_REQID,1,unix_timestamp(now())*1000,'UNVALIDATED_ERRORINFO') on duplicate key update ERRORINSCAN = 1, "
		+ "REQUEST_PROCESSED_TIME=unix_timestamp(now())*1000, ERRORINFO='UNVALIDATED_ERRORINFO'";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "NOT_DEFINED";
		public static final String ERRORINFO = "ERRORINFO";
		public static final String ERRORINFO_TYPE = "NOT_DEFINED";
		public static final String REQID = "REQID";
		public static final String REQID_TYPE = "NOT_DEFINED";
	}
}
