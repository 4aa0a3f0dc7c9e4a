/*
 * Holds one named update that rewrites both EMAILID and ENCRYPTED_ACCESSTOKEN on the row for a
 * CONNDBINFOID, with the names and types of its three slots.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZENDESKDBINFO {
    public static final String QUERY_NAME           = "ZDBUpdZendeskDBInfo";
    /**
     * Both STRING slots are wrapped in single quotes in the SQL, and the LONG slot is not. Every
     * call sets both columns together, so changing only one of them means passing the current
     * value for the other.
     */
    public static final String TEMPLATE_QUERY       = "update ZendeskDBInfo set EMAILID = '${EMAILID:STRING}',ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY          = "update ZendeskDBInfo set EMAILID = 'STRING_EMAILID',ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN' where CONNDBINFOID = 1";

    public static class ARGS {
        public static final String ENCRYPTED_ACCESSTOKEN = "ENCRYPTED_ACCESSTOKEN";
        public static final String ENCRYPTED_ACCESSTOKEN_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String EMAILID = "EMAILID";
        public static final String EMAILID_TYPE = "STRING";
    }
}
