/*
 * Holds the query that lists the share notifications sent to one ZUID, keeping only rows whose
 * VIEWID and GROUPID are both -1, along with the column indexes and the argument name.
 */
package com.zoho.reports.sql.constants;

public class ZRGETWSADMINNOTIFICATIONSOFUSER {
    public static final String QUERY_NAME = "ZRGetWSAdminNotificationsOfUser";
    /**
     * The ascending ORDER BY IS_READ, TIME puts lower IS_READ values first and, within each, older
     * TIME values first. The indexes 0 to 4 below follow the select list in order.
     */
    public static final String TEMPLATE_QUERY = "select TIME, TOZUID, FROMZUID, DBID, IS_READ from ZRGlobalShareNotifications where TOZUID = ${ZUID:LONG} and VIEWID = -1 and GROUPID = -1 order by IS_READ,TIME";
    public static final String DUMMY_QUERY = "select TIME, TOZUID, FROMZUID, DBID, IS_READ from ZRGlobalShareNotifications where TOZUID = 1 and VIEWID = -1 and GROUPID = -1 order by IS_READ,TIME";
	public static final int TIME = 0;
	public static final String TIME_KEY = "TIME";
	public static final int TOZUID = 1;
	public static final String TOZUID_KEY = "TOZUID";
	public static final int FROMZUID = 2;
	public static final String FROMZUID_KEY = "FROMZUID";
	public static final int DBID = 3;
	public static final String DBID_KEY = "DBID";
	public static final int IS_READ = 4;
	public static final String IS_READ_KEY = "IS_READ";

    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    }


}
