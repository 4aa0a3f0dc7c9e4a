/*
 * Holds an UPDATE that rewrites the stored settings of one ZRODataDataSource row, found by
 * CONNECTIONID. It sets the DBID, version, authentication type, modifier, modified time and the
 * three ENCRYPTED_ columns all in one statement. ARGS lists all nine placeholders with their
 * types.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEODATADATASOURCE {

    public static final String QUERY_NAME = "ZRUpdateODataDataSource";

    /**
     * STRING tokens are wrapped in single quotes here and LONG tokens are written bare, so each
     * kind must be given in the form that fits its slot. Every column is overwritten, so a caller
     * changing one setting must still pass current values for all the others.
     */
    public static final String TEMPLATE_QUERY = "update ZRODataDataSource set DBID=${DBID:LONG},ODATAVERSION='${ODATAVERSION:STRING}', AUTHENTICATIONTYPE=${AUTHENTICATIONTYPE:LONG},  MODIFIEDBY=${MODIFIEDBY:LONG},MODIFIEDTIME=${MODIFIEDTIME:LONG}, ENCRYPTED_ROOTURL='${ENCRYPTED_ROOTURL:STRING}',ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}', ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD:STRING}' where CONNECTIONID = ${CONNECTIONID:LONG}";

    /**
     * Each token is replaced by a literal of its declared type, for example 1 for every LONG and
     * quoted text for every STRING.
     */
    public static final String DUMMY_QUERY = "update ZRODataDataSource set DBID=1,ODATAVERSION='X=Y', AUTHENTICATIONTYPE=1,  MODIFIEDBY=1,MODIFIEDTIME=1, ENCRYPTED_ROOTURL='STRING_ENCRYPTED_ROOTURL',ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME', ENCRYPTED_PASSWORD='STRING_ENCRYPTED_PASSWORD' where CONNECTIONID = 1";

    public static class ARGS {

        public static final String MODIFIEDTIME = "MODIFIEDTIME";
        public static final String MODIFIEDTIME_TYPE = "LONG";
        public static final String MODIFIEDBY = "MODIFIEDBY";
        public static final String MODIFIEDBY_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String ENCRYPTED_ROOTURL = "ENCRYPTED_ROOTURL";
        public static final String ENCRYPTED_ROOTURL_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
        public static final String ODATAVERSION = "ODATAVERSION";
        public static final String ODATAVERSION_TYPE = "STRING";
        public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
        public static final String ENCRYPTED_USERNAME_TYPE = "STRING";
        public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
        public static final String ENCRYPTED_PASSWORD_TYPE = "STRING";
        public static final String AUTHENTICATIONTYPE = "AUTHENTICATIONTYPE";
        public static final String AUTHENTICATIONTYPE_TYPE = "LONG";
    }
}
