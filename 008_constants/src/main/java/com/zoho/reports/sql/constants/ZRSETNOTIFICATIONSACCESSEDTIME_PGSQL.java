/*
 * PostgreSQL version of the notification view-time upsert. Tuples from ACCESSEDTIME are inserted,
 * and a conflict on ZUID overwrites LASTVIEWEDTIME with the single AT value.
 */
package com.zoho.reports.sql.constants;

public class ZRSETNOTIFICATIONSACCESSEDTIME_PGSQL {

    public static final String QUERY_NAME = "ZRSetNotificationsAccessedTime_pgsql";

    public static class ARGS {
        public static final String AT = "AT";
        public static final String AT_TYPE = "LONG";
        public static final String ACCESSEDTIME = "ACCESSEDTIME";
        public static final String ACCESSEDTIME_TYPE = "OBJECT_2D_ARRAY";
    }

    /**
     * ON CONFLICT (ZUID) needs a unique index or constraint on ZUID, or PostgreSQL rejects the
     * statement.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRNotificationsAccessedTime(ZUID, LASTVIEWEDTIME) VALUES ${ACCESSEDTIME:OBJECT_2D_ARRAY}  "+
            "      ON CONFLICT (ZUID) DO UPDATE SET LASTVIEWEDTIME=${AT:LONG}";

    public static final String DUMMY_QUERY = "insert into ZRNotificationsAccessedTime(ZUID, LASTVIEWEDTIME) VALUES (1,\'one\'),(2,\'two\')  "+
            "      ON CONFLICT (ZUID) DO UPDATE SET LASTVIEWEDTIME=1";
}
