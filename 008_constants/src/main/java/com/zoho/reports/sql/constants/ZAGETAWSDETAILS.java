/*
 * Holds a query that fetches a stored S3 connection's access details from ZAS3FileDetails by
 * connection id. It also holds positions and keys for the six result columns and the single LONG
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZAGETAWSDETAILS {
    public static final String QUERY_NAME = "ZAGetAWSDetails";
    /**
     * The id is filled in as a LONG. The result has one row for each ZAS3FileDetails row with that
     * S3CONNECTIONID, and there may be none.
     */
    public static final String TEMPLATE_QUERY = "select S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB from ZAS3FileDetails where S3CONNECTIONID = ${S3CONNECTIONID:LONG}";
    public static final String DUMMY_QUERY = "select S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB from ZAS3FileDetails where S3CONNECTIONID = 1";

    /**
     * Result positions follow the order of the select list, starting at 0.
     */
    public static final int S3CONNECTIONID = 0;
    public static final int ENCRYPTED_ACCESSKEY = 1;
    public static final int ENCRYPTED_SECRETKEY = 2;
    public static final int AWS_REGION = 3;
    public static final int ENCRYPTED_SESSIONTOKEN = 4;
    public static final int IS_FROM_WEB = 5;

    public static final String S3CONNECTIONID_KEY = "S3CONNECTIONID";
    public static final String ENCRYPTED_ACCESSKEY_KEY = "ENCRYPTED_ACCESSKEY";
    public static final String ENCRYPTED_SECRETKEY_KEY = "ENCRYPTED_SECRETKEY";
    public static final String AWS_REGION_KEY = "AWS_REGION";
    public static final String ENCRYPTED_SESSIONTOKEN_KEY = "ENCRYPTED_SESSIONTOKEN";
    public static final String IS_FROM_WEB_KEY = "IS_FROM_WEB";


    public static class ARGS {
        public static final String S3CONNECTIONID = "S3CONNECTIONID";
        public static final String S3CONNECTIONID_TYPE = "LONG";
    }
}
