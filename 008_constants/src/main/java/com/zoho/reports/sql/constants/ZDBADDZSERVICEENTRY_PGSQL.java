/*
 * PostgreSQL form of the ZDBZServiceIntegInfo upsert, with the same columns, placeholders and ARGS
 * as ZDBADDZSERVICEENTRY, but with conflict handling written as ON CONFLICT. QUERY_NAME carries a
 * _pgsql suffix, so each form has its own name.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDZSERVICEENTRY_PGSQL {

    /**
     * ON CONFLICT (ZUID,SERVICE_NAME) needs a unique constraint or index on exactly those two
     * columns. EXCLUDED names the row that was turned away, so its STATUS and EXPIREDTIME replace
     * the stored ones.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBZServiceIntegInfo(ZUID,SERVICE_NAME,STATUS,EXPIREDTIME) values(${ZUID:LONG},'${SERVICE_NAME:STRING}',${STATUS:LONG},${EXPIREDTIME:LONG}) ON CONFLICT (ZUID,SERVICE_NAME) DO UPDATE SET STATUS=EXCLUDED.STATUS,EXPIREDTIME=EXCLUDED.EXPIREDTIME";

    public static final String DUMMY_QUERY = "insert into ZDBZServiceIntegInfo(ZUID,SERVICE_NAME,STATUS,EXPIREDTIME) values(1,'STRING_SERVICE_NAME',1,1) ON CONFLICT (ZUID,SERVICE_NAME) DO UPDATE SET STATUS=EXCLUDED.STATUS,EXPIREDTIME=EXCLUDED.EXPIREDTIME";

    public static final String QUERY_NAME = "ZDBAddZServiceEntry_pgsql";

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
