/*
 * Holds one named update that stores a new REFRESHTOKEN on the ZCampaignsConnDBInfo row for a
 * CONNDBINFOID, with the names and types of its slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZCAMPAIGNSREFRESHTOKEN {
    public static final String QUERY_NAME           = "ZDBUpdZCampaignsRefreshToken";
    /**
     * The STRING slot sits between single quotes in the template, so the value lands inside them.
     * DUMMY_QUERY shows this as 'STRING_REFRESHTOKEN'.
     */
    public static final String TEMPLATE_QUERY       = "update ZCampaignsConnDBInfo set REFRESHTOKEN='${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY          = "update ZCampaignsConnDBInfo set REFRESHTOKEN='STRING_REFRESHTOKEN' where CONNDBINFOID=1";

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String REFRESHTOKEN = "REFRESHTOKEN";
        public static final String REFRESHTOKEN_TYPE = "STRING";
    }
}
