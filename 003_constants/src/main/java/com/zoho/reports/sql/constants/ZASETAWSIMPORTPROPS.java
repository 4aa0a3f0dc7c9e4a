/*
 * Holds a named upsert that stores the settings of one S3CONNECTIONID in ZAS3FileDetails. These
 * are the encrypted access key, secret key, session token and bucket, the region, and an
 * IS_FROM_WEB flag. When the insert meets an existing unique or primary key, it overwrites the
 * key, secret, region, token and bucket, and IS_FROM_WEB keeps its stored value. ARGS lists all
 * seven tokens with their types.
 */
package com.zoho.reports.sql.constants;

public class ZASETAWSIMPORTPROPS 
{
   public static final String QUERY_NAME = "ZASetAWSImportProps";
   /**
    * Each STRING token sits inside single quotes, so the text put in its place ends up inside a
    * quoted literal. LONG and BOOLEAN tokens are written bare.
    */
   public static final String TEMPLATE_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB,ENCRYPTED_BUCKET) values(${S3CONNECTIONID:LONG},'${ENCRYPTED_ACCESSKEY:STRING}','${ENCRYPTED_SECRETKEY:STRING}','${AWS_REGION:STRING}','${ENCRYPTED_SESSIONTOKEN:STRING}',${IS_FROM_WEB:BOOLEAN},'${ENCRYPTED_BUCKET:STRING}') on duplicate key update ENCRYPTED_ACCESSKEY=values(ENCRYPTED_ACCESSKEY),ENCRYPTED_SECRETKEY=values(ENCRYPTED_SECRETKEY),AWS_REGION=values(AWS_REGION),ENCRYPTED_SESSIONTOKEN=values(ENCRYPTED_SESSIONTOKEN),ENCRYPTED_BUCKET=values(ENCRYPTED_BUCKET)";
   /**
    * Derived by replacing each token with a fixed literal. LONG becomes 1, BOOLEAN becomes true,
    * and a STRING becomes STRING_ followed by the argument name, so ENCRYPTED_BUCKET gives
    * 'STRING_ENCRYPTED_BUCKET'.
    */
   public static final String DUMMY_QUERY = "insert into ZAS3FileDetails (S3CONNECTIONID,ENCRYPTED_ACCESSKEY,ENCRYPTED_SECRETKEY,AWS_REGION,ENCRYPTED_SESSIONTOKEN,IS_FROM_WEB,ENCRYPTED_BUCKET) values(1,'STRING_ENCRYPTED_ACCESSKEY','STRING_ENCRYPTED_SECRETKEY','STRING_AWS_REGION','STRING_ENCRYPTED_SESSIONTOKEN',true,'STRING_ENCRYPTED_BUCKET') on duplicate key update ENCRYPTED_ACCESSKEY=values(ENCRYPTED_ACCESSKEY),ENCRYPTED_SECRETKEY=values(ENCRYPTED_SECRETKEY),AWS_REGION=values(AWS_REGION),ENCRYPTED_SESSIONTOKEN=values(ENCRYPTED_SESSIONTOKEN),ENCRYPTED_BUCKET=values(ENCRYPTED_BUCKET)";
  public static class ARGS {
     public static final String IS_FROM_WEB = "IS_FROM_WEB";
    public static final String IS_FROM_WEB_TYPE = "BOOLEAN";
     public static final String AWS_REGION = "AWS_REGION";
    public static final String AWS_REGION_TYPE = "STRING";
     public static final String ENCRYPTED_BUCKET = "ENCRYPTED_BUCKET";
    public static final String ENCRYPTED_BUCKET_TYPE = "STRING";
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
