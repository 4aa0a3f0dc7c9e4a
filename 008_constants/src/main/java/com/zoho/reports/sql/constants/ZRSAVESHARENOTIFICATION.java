/*
 * Holds a named MySQL-style upsert of ROWS into ZRGlobalShareNotifications.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESHARENOTIFICATION{
    public static final String QUERY_NAME = "ZRSaveShareNotification";
    /**
     * On a duplicate key, only TIME and IS_READ take the new row's values. VIEWID, DBID, GROUPID
     * and the two ZUID columns stay as stored.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ) values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
    public static final String DUMMY_QUERY ="insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ) values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";
    public static class ARGS{
        //-- START ZRSAVESHARENOTIFICATION GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVESHARENOTIFICATION GLOBAL_PLACEHOLDER
    }
}
