/*
 * Holds one named MySQL-style update that sets STATUS on every ZCampaignsDetails row whose
 * CONNDBINFOID matches. TEMPLATE_QUERY marks each value slot as ${NAME:TYPE}, and ARGS repeats
 * each name and type so callers can bind the slots by those names.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZCAMPAIGNDETSSTATUS {
    public static final String QUERY_NAME           = "ZDBUpdZCampaignDetsStatus";
    public static final String TEMPLATE_QUERY       = "Update ZCampaignsDetails set STATUS=${STATUS:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY          = "Update ZCampaignsDetails set STATUS=1 where CONNDBINFOID=1";

    /**
     * Both slots are LONG, so DUMMY_QUERY fills each of them with the literal 1.
     */
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
