/*
 * Describes an insert of one TWConnectorExtn row carrying CONNDBINFOID, BASEURL, NEW_AUTO_SYNC and
 * ENCRYPTED_APIKEY, in that column order.
 */
package com.zoho.reports.sql.constants;

public class TWINSERTINFO {
    public static final String QUERY_NAME = "TWInsertInfo";

    /**
     * The STRING placeholders sit inside single quotes in the text, while the LONG and BOOLEAN
     * ones do not, so the dummy form reads 'STRING_BASEURL' next to a bare true.
     */
    public static final String TEMPLATE_QUERY = "insert into TWConnectorExtn (CONNDBINFOID, BASEURL, NEW_AUTO_SYNC,ENCRYPTED_APIKEY) values (${CONNDBINFOID:LONG}, '${BASEURL:STRING}', ${NEW_AUTO_SYNC:BOOLEAN},'${ENCRYPTED_APIKEY:STRING}')";

    public static final String DUMMY_QUERY = "insert into TWConnectorExtn (CONNDBINFOID, BASEURL, NEW_AUTO_SYNC,ENCRYPTED_APIKEY) values (1, 'STRING_BASEURL', true,'STRING_ENCRYPTED_APIKEY')";

    
    public static class ARGS {
        public static final String BASEURL = "BASEURL";
        public static final String BASEURL_TYPE = "STRING";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        public static final String ENCRYPTED_APIKEY = "ENCRYPTED_APIKEY";
        public static final String ENCRYPTED_APIKEY_TYPE = "STRING";

        public static final String NEW_AUTO_SYNC = "NEW_AUTO_SYNC";
        public static final String NEW_AUTO_SYNC_TYPE = "BOOLEAN";

    }
   
}
