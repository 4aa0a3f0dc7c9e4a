/*
 * Holds a named MySQL-style upsert into ZRGlobalGroupNotifications whose rows come from one ROWS
 * array. When a row hits an existing unique key, only TIME and IS_READ are overwritten, and the
 * other columns keep their stored values.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVEGROUPNOTIFICATION{
    public static final String QUERY_NAME = "ZRSaveGroupNotification";
    /**
     * VALUES(TIME) and VALUES(IS_READ) read the incoming row's values, so re-sending a
     * notification refreshes its time and read flag.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ) values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
    public static final String DUMMY_QUERY ="insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ) values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
    public static class ARGS{
        //-- START ZRSAVEGROUPNOTIFICATION GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVEGROUPNOTIFICATION GLOBAL_PLACEHOLDER
    }
}
