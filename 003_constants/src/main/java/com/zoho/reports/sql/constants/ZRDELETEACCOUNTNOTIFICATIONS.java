/*
 * Holds the named DELETE that removes read global account notifications older than a given time.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEACCOUNTNOTIFICATIONS
{
    public static final String QUERY_NAME = "ZRDeleteAccountNotifications";
    /**
     * Only rows with IS_READ = 1 and a TIME strictly below the argument are removed; unread rows
     * are kept whatever their age.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRGlobalAccountActionNotifications where TIME < ${TIME:LONG} and IS_READ=1";
    public static final String DUMMY_QUERY = "delete from ZRGlobalAccountActionNotifications where TIME < 1 and IS_READ=1";
    public static class ARGS
    {
        public static final String TIME = "TIME";
        public static final String TIME_TYPE = "LONG";
    }
}
