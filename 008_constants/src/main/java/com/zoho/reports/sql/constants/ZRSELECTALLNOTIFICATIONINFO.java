/*
 * Reads every row of ZRResourceNotification, with the user ZUID, threshold name and value, and
 * mail-sent status. The query has no filter, so it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRSELECTALLNOTIFICATIONINFO{
    public static final String QUERY_NAME = "ZRSelectAllNotificationInfo";
    public static final String TEMPLATE_QUERY ="select USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,MAIL_SENT_STATUS from ZRResourceNotification";
    public static final String DUMMY_QUERY ="select USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,MAIL_SENT_STATUS from ZRResourceNotification";
    /**
     * ARGS stays empty because the template has no placeholders, but it keeps the same shape as
     * the other query classes.
     */
    public static class ARGS{
        //-- START ZRSELECTALLNOTIFICATIONINFO GLOBAL_PLACEHOLDER

        //-- END ZRSELECTALLNOTIFICATIONINFO GLOBAL_PLACEHOLDER
    }
    /**
     * The indices follow the SELECT list order, 0 to 3. Each _KEY equals the bare column name
     * because the columns are unqualified.
     */
    public static final int USER_ZUID = 0;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int THRESHOLD_NAME = 1;
    public static final String THRESHOLD_NAME_KEY = "THRESHOLD_NAME";
    public static final int THRESHOLD_VALUE = 2;
    public static final String THRESHOLD_VALUE_KEY = "THRESHOLD_VALUE";
    public static final int MAIL_SENT_STATUS = 3;
    public static final String MAIL_SENT_STATUS_KEY = "MAIL_SENT_STATUS";
}
