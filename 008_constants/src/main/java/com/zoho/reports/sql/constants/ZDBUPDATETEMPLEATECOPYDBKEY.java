/*
 * Writes a new ENCRYPTED_COPYDBKEY and LASTCONFIGMODTIME onto ZDBDatabase rows matched by name,
 * owner ZUID and creating service, limited to rows with STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETEMPLEATECOPYDBKEY {
    /**
     * All four filter conditions must hold, so a row whose STATUS is anything but 1 is left alone
     * even when its name, owner and service match. MODTIME comes from the caller rather than being
     * computed in SQL. The three STRING placeholders are written inside quotes.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=${MODTIME:LONG},ENCRYPTED_COPYDBKEY='${ENCRYPTED_COPYDBKEY:STRING}' where NAME='${DBNAME:STRING}' and OWNER_ZUID = ${OWNER_ZUID:LONG} and CREATEDBYSERVICE='${SERVICE:STRING}' and STATUS = 1";
    public static final String DUMMY_QUERY = "update ZDBDatabase set LASTCONFIGMODTIME=1,ENCRYPTED_COPYDBKEY='STRING_ENCRYPTED_COPYDBKEY' where NAME='STRING_DBNAME' and OWNER_ZUID = 1 and CREATEDBYSERVICE='STRING_SERVICE' and STATUS = 1";
    public static final String QUERY_NAME = "ZDBUpdateTempleateCOPYDBKEY";

    public static class ARGS {
       public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String ENCRYPTED_COPYDBKEY = "ENCRYPTED_COPYDBKEY";
        public static final String ENCRYPTED_COPYDBKEY_TYPE = "STRING";
        public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";
        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "STRING";
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }
}
