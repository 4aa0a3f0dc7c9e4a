/*
 * Holds a query reading the default node id, fallback node id and status flag of each
 * ColDBConfiguredDatabases row matching both a database id and a ZUID. The SQL renames the two
 * node columns to controller ids. The index constants and keys follow those aliases rather than
 * the stored column names.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBDBALONEUSERDETAILS {

	public static final String QUERY_NAME  = "GetColDBDBAloneUserDetails";
	public static final String TEMPLATE_QUERY  = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID,FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID,STATUS_FLAG from ColDBConfiguredDatabases where DBID=${DBID:LONG} and ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID,FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID,STATUS_FLAG from ColDBConfiguredDatabases where DBID=1 and ZUID=1";

	public static final int   DEFAULT_CONTROLLER_ID = 0; 
	public static final String DEFAULT_CONTROLLER_ID_KEY  = "DEFAULT_CONTROLLER_ID";

	public static final int   FALLBACK_CONTROLLER_ID = 1; 
	public static final String FALLBACK_CONTROLLER_ID_KEY  = "FALLBACK_CONTROLLER_ID";

	public static final int   STATUS_FLAG = 2; 
	public static final String STATUS_FLAG_KEY  = "STATUS_FLAG";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		/**
		 * Both arguments must be filled, because the where clause requires DBID and ZUID to match
		 * together.
		 */
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
