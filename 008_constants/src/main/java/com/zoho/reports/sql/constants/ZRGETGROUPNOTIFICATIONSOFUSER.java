/*
 * Holds the named query that lists ZRGlobalGroupNotifications rows addressed to one user, with six
 * column positions, their result keys and the single LONG argument ZUID. The placeholder
 * ${ZUID:LONG} matches ARGS.ZUID and ARGS.ZUID_TYPE, and DUMMY_QUERY writes it as 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETGROUPNOTIFICATIONSOFUSER {

	// Query Name
	public static final String QUERY_NAME = "ZRGetGroupNotificationsOfUser";

	// Template Query
	public static final String TEMPLATE_QUERY = "select TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ from ZRGlobalGroupNotifications where TOZUID = ${ZUID:LONG} order by IS_READ,TIME";

	// Dummy Query
	public static final String DUMMY_QUERY = "select TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ from ZRGlobalGroupNotifications where TOZUID = 1 order by IS_READ,TIME";

	// Projections
	public static final int TIME = 0;
	/**
	 * Rows come back sorted ascending by IS_READ first and by TIME only within equal IS_READ
	 * values, so position 0 is not the primary sort key.
	 */
	public static final String TIME_KEY = "TIME";
	public static final int TOZUID = 1;
	public static final String TOZUID_KEY = "TOZUID";
	public static final int FROMZUID = 2;
	public static final String FROMZUID_KEY = "FROMZUID";
	public static final int GROUPID = 3;
	public static final String GROUPID_KEY = "GROUPID";
	public static final int DBID = 4;
	public static final String DBID_KEY = "DBID";
	public static final int IS_READ = 5;
	public static final String IS_READ_KEY = "IS_READ";

	// Template Query Arguments
	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
