/*
 * Holds the named DELETE that removes global account notifications for one user that match an
 * exact time and action.
 */
package com.zoho.reports.sql.constants;

public class ZRCLEARACCOUNTNOTIFICATIONSWITHCRITERIA
{
    public static final String QUERY_NAME = "ZRClearAccountNotificationsWithCriteria";
    /**
     * All three conditions must hold. TIME is tested for equality, so only a notification with
     * exactly that TIME value is removed.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRGlobalAccountActionNotifications where TOZUID=${ZUID:LONG} and TIME = ${TIME:LONG} and ACTION= ${ACTION:STRING}";
    public static final String DUMMY_QUERY = "delete from ZRGlobalAccountActionNotifications where TOZUID=1 and TIME = 1 and ACTION= X=Y";
    public static class ARGS
    {
        public static final String ACTION = "ACTION";
        public static final String ACTION_TYPE = "STRING";
        public static final String TIME = "TIME";
        public static final String TIME_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
