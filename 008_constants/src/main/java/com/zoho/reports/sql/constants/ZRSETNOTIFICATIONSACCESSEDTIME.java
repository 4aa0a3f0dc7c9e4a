/*
 * MySQL-style upsert of each user's last notification view time. ACCESSEDTIME supplies the (ZUID,
 * LASTVIEWEDTIME) tuples, and AT is the time written when a row for that key already exists.
 */
package com.zoho.reports.sql.constants;

public class ZRSETNOTIFICATIONSACCESSEDTIME {

    public static final String QUERY_NAME = "ZRSetNotificationsAccessedTime";

    public static class ARGS {
        public static final String AT = "AT";
        public static final String AT_TYPE = "LONG";
        public static final String ACCESSEDTIME = "ACCESSEDTIME";
        public static final String ACCESSEDTIME_TYPE = "OBJECT_2D_ARRAY";
    }

    /**
     * ON DUPLICATE KEY fires on any unique key of the table, not only ZUID.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME) VALUES ${ACCESSEDTIME:OBJECT_2D_ARRAY}  ON DUPLICATE KEY UPDATE LASTVIEWEDTIME=${AT:LONG}";

    public static final String DUMMY_QUERY = "insert into ZRNotificationsAccessedTime(ZUID,LASTVIEWEDTIME) VALUES (1,\'one\'),(2,\'two\')  ON DUPLICATE KEY UPDATE LASTVIEWEDTIME=1";
}
