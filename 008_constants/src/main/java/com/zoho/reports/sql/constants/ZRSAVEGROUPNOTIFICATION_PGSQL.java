/*
 * Is the PostgreSQL form of the group notification upsert, with the same columns and ROWS array,
 * registered under a name ending in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVEGROUPNOTIFICATION_PGSQL{
    public static final String QUERY_NAME = "ZRSaveGroupNotification_pgsql";
    /**
     * ON CONFLICT needs a unique index or constraint on exactly DBID, GROUPID, FROMZUID and
     * TOZUID, or PostgreSQL rejects the statement. EXCLUDED holds the row that was refused.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ) values ${ROWS:OBJECT_2D_ARRAY} ON CONFLICT (DBID , GROUPID , FROMZUID ,TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";
    public static final String DUMMY_QUERY ="insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ) values (1,'one'),(2,'two') ON CONFLICT (DBID , GROUPID , FROMZUID ,TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";
    public static class ARGS{
        //-- START ZRSAVEGROUPNOTIFICATION_PGSQL GLOBAL_PLACEHOLDER
        public static final String ROWS = "ROWS"; 
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY"; 
        //-- END ZRSAVEGROUPNOTIFICATION_PGSQL GLOBAL_PLACEHOLDER
    }
}
