/*
 * Holds the PostgreSQL-style counterpart of the credential upsert into ZAS3FileDetails, keyed on
 * S3CONNECTIONID through on conflict. TEMPLATE_QUERY uses ${NAME:TYPE} placeholders that are named
 * and typed in ARGS. DUMMY_QUERY shows the statement with sample values filled in.
 */
package com.zoho.reports.sql.constants;

public class ZASETAWSIMPORTPROPS_PGSQL {

    public static final String QUERY_NAME = "ZASetAWSImportProps_pgsql";
    /**
     * The do update clause does not read back the inserted row. It repeats the same four string
     * placeholders, so each of those values is substituted twice. IS_FROM_WEB appears only in the
     * insert list and is left unchanged on conflict. The conflict target needs a unique constraint
     * or index on S3CONNECTIONID.
     */
    public static final String TEMPLATE_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB) values(${S3CONNECTIONID:LONG},'${ENCRYPTED_ACCESSKEY:STRING}','${ENCRYPTED_SECRETKEY:STRING}','${AWS_REGION:STRING}','${ENCRYPTED_SESSIONTOKEN:STRING}',${IS_FROM_WEB:BOOLEAN}) on conflict (S3CONNECTIONID) do update set ENCRYPTED_ACCESSKEY='${ENCRYPTED_ACCESSKEY:STRING}',ENCRYPTED_SECRETKEY='${ENCRYPTED_SECRETKEY:STRING}',AWS_REGION='${AWS_REGION:STRING}',ENCRYPTED_SESSIONTOKEN='${ENCRYPTED_SESSIONTOKEN:STRING}'";
    /**
     * In the values list, LONG is shown as 1, BOOLEAN as true, and each STRING as STRING_ followed
     * by its placeholder name.
     */
    public static final String DUMMY_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB) values(1,'STRING_ENCRYPTED_ACCESSKEY','STRING_ENCRYPTED_SECRETKEY','STRING_AWS_REGION','STRING_ENCRYPTED_SESSIONTOKEN',true) on conflict (S3CONNECTIONID) do update set ENCRYPTED_ACCESSKEY='STRING_ENCRYPTED_ACCESSKEY',ENCRYPTED_SECRETKEY='STRING_ENCRYPTED_SECRETKEY',AWS_REGION='X=Y',ENCRYPTED_SESSIONTOKEN='STRING_ENCRYPTED_SESSIONTOKEN'";

    /**
     * Names and type tags here match the placeholders of TEMPLATE_QUERY one for one.
     */
    public static class ARGS {
        public static final String IS_FROM_WEB = "IS_FROM_WEB";
        public static final String IS_FROM_WEB_TYPE = "BOOLEAN";
        public static final String AWS_REGION = "AWS_REGION";
        public static final String AWS_REGION_TYPE = "STRING";
        public static final String ENCRYPTED_SESSIONTOKEN = "ENCRYPTED_SESSIONTOKEN";
        public static final String ENCRYPTED_SESSIONTOKEN_TYPE = "STRING";
        public static final String S3CONNECTIONID = "S3CONNECTIONID";
        public static final String S3CONNECTIONID_TYPE = "LONG";
        public static final String ENCRYPTED_ACCESSKEY = "ENCRYPTED_ACCESSKEY";
        public static final String ENCRYPTED_ACCESSKEY_TYPE = "STRING";
        public static final String ENCRYPTED_SECRETKEY = "ENCRYPTED_SECRETKEY";
        public static final String ENCRYPTED_SECRETKEY_TYPE = "STRING";
    
    }
}
