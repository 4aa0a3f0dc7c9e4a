/*
 * Sets both EXPIREDTIME and STATUS on the ZDBZServiceIntegInfo row chosen by SERVICE_NAME and
 * ZUID. ZDBUpdateZServiceEntry writes null to EXPIREDTIME, whereas here the expiry value comes
 * from an argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZSERVICEEXPIRYTIME{
    public static final String QUERY_NAME = "ZDBUpdateZServiceExpiryTime";
    public static final String TEMPLATE_QUERY = "UPDATE ZDBZServiceIntegInfo SET EXPIREDTIME=${EXPIREDTIME:LONG},STATUS=${STATUS:LONG} WHERE SERVICE_NAME='${SERVICE_NAME:STRING}' AND ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBZServiceIntegInfo SET EXPIREDTIME=1,STATUS=1 WHERE SERVICE_NAME='STRING_SERVICE_NAME' AND ZUID=1";

    /**
     * Four arguments are passed. SERVICE_NAME is a STRING placed inside quotes, and STATUS,
     * EXPIREDTIME and ZUID are LONG values placed bare.
     */
    public static class ARGS{
        public static final String SERVICE_NAME = "SERVICE_NAME";
        public static final String SERVICE_NAME_TYPE = "STRING";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String EXPIREDTIME = "EXPIREDTIME";
        public static final String EXPIREDTIME_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
