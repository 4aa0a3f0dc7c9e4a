/*
 * Holds a named SQL template that counts one user's notification rows for each kind. It also holds
 * the column positions, result keys and argument name needed to run the query and read its rows
 * back.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLNOTIFICATIONSCOUNT {
    
    public static final String QUERY_NAME="ZRGetAllNotificationsCount";

    /**
     * Each union branch is a bare count(*), so each returns exactly one row even when nothing
     * matches. The result is therefore seven rows, tagged TYPE 1, 2, 4, 5, 6, 9 and 10. The share
     * table is counted twice, split on VIEWID != -1 versus VIEWID = -1. Because every branch
     * carries its own TYPE literal, UNION's duplicate removal never merges two branches.
     */
    public static final String TEMPLATE_QUERY="select 1 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = ${ZUID:LONG} and VIEWID != -1 union  select 2 as TYPE,count(*) as cnt from ZRGlobalGroupNotifications where TOZUID = ${ZUID:LONG} union  select 4 as TYPE,count(*) as cnt from ZRGlobalScheduleNotifications where TOZUID = ${ZUID:LONG} union  select 5 as TYPE,count(*) as cnt from ZRGlobalDiscussionNotifications where TOZUID = ${ZUID:LONG} union  select 6 as TYPE,count(*) as cnt from ZRGlobalAlertNotifications where TOZUID = ${ZUID:LONG} union  select 9 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = ${ZUID:LONG} and VIEWID = -1 union  select 10 as TYPE,count(*) as cnt from ZRGlobalGenericNotifications where TOZUID = ${ZUID:LONG}";

    public static final String DUMMY_QUERY="select 1 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = 1 and VIEWID != -1 union  select 2 as TYPE,count(*) as cnt from ZRGlobalGroupNotifications where TOZUID = 1 union  select 4 as TYPE,count(*) as cnt from ZRGlobalScheduleNotifications where TOZUID = 1 union  select 5 as TYPE,count(*) as cnt from ZRGlobalDiscussionNotifications where TOZUID = 1 union  select 6 as TYPE,count(*) as cnt from ZRGlobalAlertNotifications where TOZUID = 1 union  select 9 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = 1 and VIEWID = -1 union  select 10 as TYPE,count(*) as cnt from ZRGlobalGenericNotifications where TOZUID = 1";

    /**
     * Zero-based positions of TYPE and cnt within each result row.
     */
    public static final int TYPE=0;
    public static final int cnt=1;

    public static final String TYPE_KEY="TYPE";
    public static final String cnt_KEY="cnt";
    
    /**
     * Only one argument, ZUID, is named here, though the template refers to it in all seven
     * branches.
     */
    public static class ARGS {
        public static final String ZUID="ZUID";
        public static final String ZUID_TYPE="LONG";
    }
}
