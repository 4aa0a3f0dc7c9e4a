/*
 * Holds a named upsert that stores one row of encrypted access key, encrypted secret key,
 * encrypted session token, region and a web flag in ZAS3FileDetails, using MySQL-style on
 * duplicate key update. TEMPLATE_QUERY carries ${NAME:TYPE} placeholders whose names and type tags
 * ARGS lists. DUMMY_QUERY is the same text with each placeholder given a sample value: LONG
 * becomes 1, BOOLEAN becomes true, and STRING becomes STRING_ followed by the placeholder name.
 */
package com.zoho.reports.sql.constants;

public class ZASETAWSIMPORTPROPS {

    public static final String QUERY_NAME = "ZASetAWSImportProps";
    /**
     * On a duplicate key only the four credential and region columns are rewritten from the
     * inserted values, so an existing row keeps its stored IS_FROM_WEB. String placeholders sit
     * inside single quotes in the template.
     */
    public static final String TEMPLATE_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB) values(${S3CONNECTIONID:LONG},'${ENCRYPTED_ACCESSKEY:STRING}','${ENCRYPTED_SECRETKEY:STRING}','${AWS_REGION:STRING}','${ENCRYPTED_SESSIONTOKEN:STRING}',${IS_FROM_WEB:BOOLEAN}) on duplicate key update ENCRYPTED_ACCESSKEY=values(ENCRYPTED_ACCESSKEY),ENCRYPTED_SECRETKEY=values(ENCRYPTED_SECRETKEY),AWS_REGION=values(AWS_REGION),ENCRYPTED_SESSIONTOKEN=values(ENCRYPTED_SESSIONTOKEN)";
    public static final String DUMMY_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB) values(1,'STRING_ENCRYPTED_ACCESSKEY','STRING_ENCRYPTED_SECRETKEY','STRING_AWS_REGION','STRING_ENCRYPTED_SESSIONTOKEN',true) on duplicate key update ENCRYPTED_ACCESSKEY=values(ENCRYPTED_ACCESSKEY),ENCRYPTED_SECRETKEY=values(ENCRYPTED_SECRETKEY),AWS_REGION=values(AWS_REGION),ENCRYPTED_SESSIONTOKEN=values(ENCRYPTED_SESSIONTOKEN)";

    /**
     * Each pair gives a placeholder name and its type tag, matching one ${NAME:TYPE} marker in
     * TEMPLATE_QUERY.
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
