/*
 * Stores a fresh access token and its expiry on the ZRODataOAuthDetails row of a single
 * connection. The statement is kept as a named SQL template, and ARGS gives each marker name
 * alongside its value type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEODATAOAUTHACCESSTOKEN {
    public final static String QUERY_NAME = "ZDBUpdateODataOAuthAccessToken";
    public final static String TEMPLATE_QUERY = "update ZRODataOAuthDetails set ACCESSTOKEN = '${ACCESSTOKEN:STRING}', EXPIRYTIME = '${EXPIRYTIME:LONG}' where CONNECTIONID = ${CONNECTIONID:LONG}";
    public final static String DUMMY_QUERY = "update ZRODataOAuthDetails set ACCESSTOKEN = 'STRING_ACCESSTOKEN', EXPIRYTIME = '1' where CONNECTIONID = 1";

    /**
     * Each name here must equal a marker in TEMPLATE_QUERY, and each _TYPE must equal the text
     * after that marker's colon, so renaming one side alone breaks the match.
     */
    public static class ARGS {
        public static final String EXPIRYTIME = "EXPIRYTIME";
        public static final String EXPIRYTIME_TYPE = "LONG";
        public static final String ACCESSTOKEN = "ACCESSTOKEN";
        public static final String ACCESSTOKEN_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }
}
