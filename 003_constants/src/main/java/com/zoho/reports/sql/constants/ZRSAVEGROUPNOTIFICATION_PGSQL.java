/*
 * Holds the query name, argument names and PostgreSQL text for a batch upsert of group
 * notification rows. The ${ROWS:OBJECT_2D_ARRAY} placeholder, named by ARGS.ROWS and typed by
 * ARGS.ROWS_TYPE, takes the rows in the listed column order.
 */
package com.zoho.reports.sql.constants;

public class ZRSAVEGROUPNOTIFICATION_PGSQL {

    public static final String QUERY_NAME = "ZRSaveGroupNotification_pgsql";
    public static class ARGS{
        public static final String ROWS = "ROWS";
        public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
    }
    /**
     * When a row clashes on (DBID, GROUPID, FROMZUID, TOZUID), only TIME and IS_READ take the
     * incoming values from EXCLUDED. PostgreSQL needs a unique index or constraint on exactly
     * those columns for this conflict target.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ, ID, TYPE, ZSOID) values ${ROWS:OBJECT_2D_ARRAY} ON CONFLICT (DBID , GROUPID , FROMZUID ,TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";

    public static final String DUMMY_QUERY = "insert into ZRGlobalGroupNotifications(TIME, TOZUID, FROMZUID, GROUPID, DBID, IS_READ, ID, TYPE, ZSOID) values (1,'one'),(2,'two') ON CONFLICT (DBID , GROUPID , FROMZUID ,TOZUID) DO UPDATE SET TIME=EXCLUDED.TIME,IS_READ=EXCLUDED.IS_READ";



}
