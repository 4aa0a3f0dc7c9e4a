/*
 * Holds the query name, argument names and MySQL-style SQL for a batch upsert of share
 * notification rows. Each row of the ROWS 2D array fills the ten listed columns in order.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESHARENOTIFICATION {

    public static final String QUERY_NAME = "ZRSaveShareNotification";
    public static class ARGS{
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
    }
    /**
     * ON DUPLICATE KEY UPDATE fires on a clash with any unique key. VALUES(TIME) and
     * VALUES(IS_READ) refer to the incoming row, and the other columns keep their stored values.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ, ID, TYPE, ZSOID) values ${ROWS:OBJECT_2D_ARRAY} on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";

    public static final String DUMMY_QUERY = "insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ, ID, TYPE, ZSOID) values (1,'one'),(2,'two') on duplicate key update TIME=VALUES(TIME),IS_READ=VALUES(IS_READ)";



}
