/*
 * Is the PostgreSQL form of the share notification upsert, registered under a name ending in
 * _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESHARENOTIFICATION_PGSQL{
    public static final String QUERY_NAME = "ZRSaveShareNotification_pgsql";
    /**
     * The conflict target spans five columns, so a matching unique constraint on VIEWID, DBID,
     * GROUPID, FROMZUID and TOZUID must exist. EXCLUDED.TIME and EXCLUDED.IS_READ are the values
     * of the refused row.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ) values ${ROWS:OBJECT_2D_ARRAY} ON CONFLICT ( VIEWID, DBID, GROUPID, FROMZUID, TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";
    public static final String DUMMY_QUERY ="insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ) values (1,'one'),(2,'two') ON CONFLICT ( VIEWID, DBID, GROUPID, FROMZUID, TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";
    public static class ARGS{
        //-- START ZRSAVESHARENOTIFICATION_PGSQL GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVESHARENOTIFICATION_PGSQL GLOBAL_PLACEHOLDER
    }
}
