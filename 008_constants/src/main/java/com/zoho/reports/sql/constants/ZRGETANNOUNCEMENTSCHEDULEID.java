/*
 * Holds the query that reads SCHEDULEID from the ZRServiceNotifications row picked by its ID, with
 * the column index, key and LONG ID argument.
 */
package com.zoho.reports.sql.constants;

public class ZRGETANNOUNCEMENTSCHEDULEID {
    
    public static final String QUERY_NAME="ZRGetAnnouncementScheduleID";

    /**
     * When no row has that ID, the query returns nothing.
     */
    public static final String TEMPLATE_QUERY="select SCHEDULEID from ZRServiceNotifications where ID=${ID:LONG}";

    public static final String DUMMY_QUERY="select SCHEDULEID from ZRServiceNotifications where ID=1";

    public static final int SCHEDULEID=0;

    public static final String SCHEDULEID_KEY="SCHEDULEID";
    
    public static class ARGS {
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
    }
}
