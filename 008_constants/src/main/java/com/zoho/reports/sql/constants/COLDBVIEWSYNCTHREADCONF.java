/*
 * Reads per-node thread limits, NODEID, MAXCORETHREADS and MAXRUNNABLETHREADS, from active
 * SyncThreadConfiguration rows, with no arguments.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWSYNCTHREADCONF {
	public static final String QUERY_NAME = "ColDBViewSyncThreadConf";
	/**
	 * ORDER BY NODEID returns the rows in ascending node order.
	 */
	public static final String TEMPLATE_QUERY = "SELECT NODEID,MAXCORETHREADS, MAXRUNNABLETHREADS FROM SyncThreadConfiguration WHERE STATUS=1 ORDER BY NODEID";
	public static final String DUMMY_QUERY = "SELECT NODEID,MAXCORETHREADS, MAXRUNNABLETHREADS FROM SyncThreadConfiguration WHERE STATUS=1 ORDER BY NODEID";

	public static class ARGS {
	}

	/**
	 * Indexes 0 to 2 follow the SELECT list order.
	 */
	public static final int NODEID = 0;
	public static final String NODEID_KEY = "NODEID";

	public static final int MAXCORETHREADS = 1;
	public static final String MAXCORETHREADS_KEY = "MAXCORETHREADS";

	public static final int MAXRUNNABLETHREADS = 2;
	public static final String MAXRUNNABLETHREADS_KEY = "MAXRUNNABLETHREADS";

}
