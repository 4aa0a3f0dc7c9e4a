/*
 * Holds a named insert of one ZDBAuthKey row, keeping the template, a dummy with sample values and
 * the typed argument names side by side.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDZRAUTHKEY {

    /**
     * ZUID is written bare as a LONG, while ENCRYPTED_AUTHKEY sits inside single quotes as a
     * STRING; the dummy shows them as 1 and 'STRING_ENCRYPTED_AUTHKEY'.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBAuthKey(ZUID,ENCRYPTED_AUTHKEY) values (${ZUID:LONG},'${ENCRYPTED_AUTHKEY:STRING}')";

    public static final String DUMMY_QUERY = "insert into ZDBAuthKey(ZUID,ENCRYPTED_AUTHKEY) values (1,'STRING_ENCRYPTED_AUTHKEY')";

    public static final String QUERY_NAME = "ZDBAddZRAuthKey";

    public static class ARGS {
        public static final String ENCRYPTED_AUTHKEY = "ENCRYPTED_AUTHKEY";
        public static final String ENCRYPTED_AUTHKEY_TYPE = "STRING";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }


}
