/*
 * Replaces the encrypted refresh token on the SageConnInfo row for one connection.
 */
package com.zoho.reports.sql.constants;

public class UPDATESAGECONNINFO {
    public static final String QUERY_NAME = "UpdateSageConnInfo";
    /**
     * The token goes in quoted as a STRING. UPDATESAGECONNINFOWITHUSERID writes this same column
     * and also sets USERID in the same statement.
     */
    public static final String TEMPLATE_QUERY = "update SageConnInfo set ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update SageConnInfo set ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN' where CONNDBINFOID=1";

    public static class ARGS
    {
        public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
        public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
