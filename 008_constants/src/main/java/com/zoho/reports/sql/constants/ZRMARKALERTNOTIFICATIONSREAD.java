/*
 * Holds an update that marks alert notifications as read for one user.
 */
package com.zoho.reports.sql.constants;

public class ZRMARKALERTNOTIFICATIONSREAD  {
    public static final String QUERY_NAME = "ZRMarkAlertNotificationsRead";
    /**
     * Every notification for that TOZUID is set to IS_READ=1, including ones already read.
     */
    public static final String TEMPLATE_QUERY="update ZRGlobalAlertNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}";
public static final String DUMMY_QUERY="update ZRGlobalAlertNotifications set IS_READ=1 where TOZUID=1";
public static class ARGS{
 public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
}
}
