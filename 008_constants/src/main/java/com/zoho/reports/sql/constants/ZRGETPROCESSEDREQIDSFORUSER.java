/*
 * Names the query that returns those of the given request ids, for one user, whose
 * COMPLETION_STATUS or ERRORINSCAN equals 1, reading REQID at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETPROCESSEDREQIDSFORUSER{
	public static final String QUERY_NAME = "ZRGetProcessedReqIdsForUser";

	/**
	 * The ${IDS} placeholder carries no type, which ARGS records as NOT_DEFINED, and DUMMY_QUERY
	 * shows the text UNVALIDATED_IDS in its place inside the IN list.
	 */
	public static final String TEMPLATE_QUERY = "select REQID from ZRSARRequestProcessedStatus where (COMPLETION_STATUS = 1 or ERRORINSCAN=1) and "
		+ " REQID in (${IDS}) and USER_ZUID = ${USER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "select REQID from ZRSARRequestProcessedStatus where (COMPLETION_STATUS = 1 or ERRORINSCAN=1) and "
		+ " REQID in (UNVALIDATED_IDS) and USER_ZUID = 1";

	 public static final int REQID = 0;
	 public static final String REQID_KEY = "REQID";

	 public static class ARGS
	 {
		 public static final String USER_ZUID = "USER_ZUID";
		 public static final String USER_ZUID_TYPE = "LONG";
		 public static final String IDS = "IDS";
		 public static final String IDS_TYPE = "NOT_DEFINED";
	 }
}
