/*
 * Holds the named DELETE that removes all account action notifications addressed to one user.
 */
package com.zoho.reports.sql.constants;

public class ZRCLEARACCOUNTACTIONNOTIFICATIONS
{
    public static final String QUERY_NAME = "ZRClearAccountActionNotifications";
    /**
     * The ZUID argument is matched against the TOZUID column.
     */
    public static final String TEMPLATE_QUERY = "delete from ZRAccountActionNotification where TOZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "delete from ZRAccountActionNotification where TOZUID=1";
    public static class ARGS
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
