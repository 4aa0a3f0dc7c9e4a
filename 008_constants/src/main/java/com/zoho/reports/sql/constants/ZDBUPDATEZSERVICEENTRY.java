/*
 * Updates STATUS on the ZDBZServiceIntegInfo entry chosen by SERVICE_NAME and ZUID, and sets
 * EXPIREDTIME to null in the same statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZSERVICEENTRY{
    public static final String QUERY_NAME = "ZDBUpdateZServiceEntry";
    /**
     * SERVICE_NAME is the only quoted string slot. STATUS and ZUID are LONG values placed without
     * quotes, and the null for EXPIREDTIME is fixed text, not an argument.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBZServiceIntegInfo SET STATUS=${STATUS:LONG},EXPIREDTIME=null WHERE SERVICE_NAME='${SERVICE_NAME:STRING}' AND ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBZServiceIntegInfo SET STATUS=1,EXPIREDTIME=null WHERE SERVICE_NAME='STRING_SERVICE_NAME' AND ZUID=1";

    public static class ARGS{
        public static final String SERVICE_NAME = "SERVICE_NAME";
        public static final String SERVICE_NAME_TYPE = "STRING";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
