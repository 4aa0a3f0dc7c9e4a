/*
 * Stores the authenticated user name on the TwitterDBInfo row with the given CONNDBINFOID. The
 * name is a STRING written inside single quotes, and the dummy shows it as
 * 'STRING_AUTHENTICATEDUSERNAME'.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETWITTERAUTHUSERNAME {
    public static final String TEMPLATE_QUERY = "update TwitterDBInfo set AUTHENTICATEDUSERNAME = '${AUTHENTICATEDUSERNAME:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update TwitterDBInfo set AUTHENTICATEDUSERNAME = 'STRING_AUTHENTICATEDUSERNAME' where CONNDBINFOID = 1";
    public static final String QUERY_NAME = "ZDBupdateTwitterAuthUsername";

    public static class ARGS {
       public static final String AUTHENTICATEDUSERNAME = "AUTHENTICATEDUSERNAME";
        public static final String AUTHENTICATEDUSERNAME_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
