/*
 * Holds the query name, argument names and PostgreSQL text for the same batched share notification
 * upsert, using ON CONFLICT instead of ON DUPLICATE KEY.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVESHARENOTIFICATION_PGSQL {

    public static final String QUERY_NAME = "ZRSaveShareNotification_pgsql";
    public static class ARGS{
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
    }
    /**
     * Unlike the group upsert, the conflict target also includes VIEWID and TYPE, so two
     * notifications that differ only in TYPE stay as separate rows. On a clash, TIME and IS_READ
     * come from EXCLUDED, the row that was turned away.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ, ID, TYPE, ZSOID) values ${ROWS:OBJECT_2D_ARRAY} ON CONFLICT ( VIEWID, DBID, GROUPID, FROMZUID, TOZUID, TYPE) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";

    public static final String DUMMY_QUERY = "insert into ZRGlobalShareNotifications(TIME, TOZUID, FROMZUID, VIEWID, DBID, GROUPID, IS_READ, ID, TYPE, ZSOID) values (1,'one'),(2,'two') ON CONFLICT ( VIEWID, DBID, GROUPID, FROMZUID, TOZUID, TYPE) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";



}
