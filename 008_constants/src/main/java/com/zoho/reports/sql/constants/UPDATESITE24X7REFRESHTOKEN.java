/*
 * Stores a new refresh token on the Site24x7ConnDBInfo row for one connection, keyed by
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESITE24X7REFRESHTOKEN {
    public static final String QUERY_NAME = "UpdateSite24x7RefreshToken";
    /**
     * The token is a quoted STRING. Unlike the Sage queries, the column written here is
     * REFRESHTOKEN, not ENCRYPTED_REFRESHTOKEN.
     */
    public static final String TEMPLATE_QUERY = "update Site24x7ConnDBInfo set REFRESHTOKEN='${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update Site24x7ConnDBInfo set REFRESHTOKEN='STRING_REFRESHTOKEN' where CONNDBINFOID=1";

    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String REFRESHTOKEN = "REFRESHTOKEN";
        public static final String REFRESHTOKEN_TYPE = "STRING";
    }
}
