/*
 * Defines an upsert into ZDBZServiceIntegInfo. A new (ZUID, SERVICE_NAME, STATUS, EXPIREDTIME) row
 * is inserted, and when it hits an existing key only STATUS and EXPIREDTIME are overwritten. The
 * on duplicate key update form is MySQL syntax; ZDBADDZSERVICEENTRY_PGSQL holds the same statement
 * for PostgreSQL.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDZSERVICEENTRY {

    /**
     * VALUES(STATUS) refers to the value this insert tried to write, so a repeat call with STATUS
     * 2 replaces the stored STATUS with 2 rather than keeping the old value.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBZServiceIntegInfo(ZUID,SERVICE_NAME,STATUS,EXPIREDTIME) values(${ZUID:LONG},'${SERVICE_NAME:STRING}',${STATUS:LONG},${EXPIREDTIME:LONG}) on duplicate key update STATUS=VALUES(STATUS),EXPIREDTIME=VALUES(EXPIREDTIME)";

    public static final String DUMMY_QUERY = "insert into ZDBZServiceIntegInfo(ZUID,SERVICE_NAME,STATUS,EXPIREDTIME) values(1,'STRING_SERVICE_NAME',1,1) on duplicate key update STATUS=VALUES(STATUS),EXPIREDTIME=VALUES(EXPIREDTIME)";

    public static final String QUERY_NAME = "ZDBAddZServiceEntry";

    /**
     * Each name matches a placeholder in TEMPLATE_QUERY, and each _TYPE constant repeats the type
     * written after that placeholder's colon.
     */
    public static class ARGS {
        public static final String SERVICE_NAME = "SERVICE_NAME";
        public static final String SERVICE_NAME_TYPE = "STRING";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String EXPIREDTIME = "EXPIREDTIME";
        public static final String EXPIREDTIME_TYPE = "LONG";
    }


}
