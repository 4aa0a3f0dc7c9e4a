/*
 * Does the same token update as UPDATESAGECONNINFO but also sets USERID, so both columns of the
 * SageConnInfo row for the given CONNDBINFOID change in one statement.
 */
package com.zoho.reports.sql.constants;

public class UPDATESAGECONNINFOWITHUSERID {
    public static final String QUERY_NAME = "UpdateSageConnInfoWithUserId";
    /**
     * USERID is declared STRING and quoted, while CONNDBINFOID is a LONG written bare.
     */
    public static final String TEMPLATE_QUERY = "update SageConnInfo set ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}',USERID='${USERID:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update SageConnInfo set ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN',USERID='STRING_USERID' where CONNDBINFOID=1";

    public static class ARGS
    {
        public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
        public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String USERID = "USERID";
        public static final String USERID_TYPE = "STRING";
    }
}
