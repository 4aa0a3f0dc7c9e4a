/*
 * Updates USERNAME and ENCRYPTED_REFRESHTOKEN on the MSCRMConnDBInfo row with the given
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBMSCRMUPDATETOKEN {

    public static final String QUERY_NAME = "ZDBMSCRMUpdateToken";

    /**
     * Both STRING values sit inside single quotes in the template, while the LONG id is bare, as
     * the literal form also shows. A CONNDBINFOID that matches no row updates nothing.
     */
    public static final String TEMPLATE_QUERY = "update MSCRMConnDBInfo set USERNAME='${USERNAME:STRING}',ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "update MSCRMConnDBInfo set USERNAME='STRING_USERNAME',ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN' where CONNDBINFOID=1";

    public static class ARGS {
        public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
        public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        public static final String USERNAME = "USERNAME";
        public static final String USERNAME_TYPE = "STRING";
    }
}
