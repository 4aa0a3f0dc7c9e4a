/*
 * Holds one SQL update that stores both the plain and the encrypted copy key of a database and
 * stamps its config-modified time. The database is found by name, owner and creating service. ARGS
 * key names differ from the column names they fill.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESDPMSPTEMPLEATECOPYDBKEY
{
    /**  * update query having OWNER_ZUID , ENCRYPTED_COPYDBKEY , COPYDBKEY , DBNAME , SERVICE , MODTIME  - $placeholder </br>
     * update ZDBDatabase set COPYDBKEY='a',LASTCONFIGMODTIME=1,ENCRYPTED_COPYDBKEY='a' where NAME='a' and OWNER_ZUID = 1 and CREATEDBYSERVICE='a' and STATUS = 1 - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSDPMSPTempleateCOPYDBKEY";
    /**
     * Only rows with STATUS = 1 are touched, and that value is fixed rather than passed in.
     * MODTIME fills LASTCONFIGMODTIME, DBNAME fills NAME and SERVICE fills CREATEDBYSERVICE. Both
     * keys are written in one statement, so they change together.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDatabase set COPYDBKEY='${COPYDBKEY:STRING}',LASTCONFIGMODTIME=${MODTIME:LONG},ENCRYPTED_COPYDBKEY='${ENCRYPTED_COPYDBKEY:STRING}' where NAME='${DBNAME:STRING}' and OWNER_ZUID = ${OWNER_ZUID:LONG} and CREATEDBYSERVICE='${SERVICE:STRING}' and STATUS = 1";
    public static final String DUMMY_QUERY = "update ZDBDatabase set COPYDBKEY='STRING_COPYDBKEY',LASTCONFIGMODTIME=1,ENCRYPTED_COPYDBKEY='STRING_ENCRYPTED_COPYDBKEY' where NAME='STRING_DBNAME' and OWNER_ZUID = 1 and CREATEDBYSERVICE='STRING_SERVICE' and STATUS = 1";

    public static class ARGS
    {
        /**
         * OWNER_ZUID is the only key whose name matches its column exactly.
         */
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String ENCRYPTED_COPYDBKEY = "ENCRYPTED_COPYDBKEY";
        public static final String ENCRYPTED_COPYDBKEY_TYPE = "STRING";
        public static final String COPYDBKEY = "COPYDBKEY";
        public static final String COPYDBKEY_TYPE = "STRING";
        public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";
        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "STRING";
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }
}
