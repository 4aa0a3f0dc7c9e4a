/*
 * Holds a named update that replaces the encrypted access key and secret key in ZAS3FileDetails.
 * It joins to ZDBImportProps on S3CONNECTIONID and filters by ip.OBJID, so each connection row
 * that some import row for that OBJID points to gets updated.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATES3ACCESSKEYS 
{
   public static final String QUERY_NAME = "ZAUpdateS3AccessKeys";
   /**
    * Only the two key columns change; region, session token and bucket keep their stored values.
    */
   public static final String TEMPLATE_QUERY = "update ZAS3FileDetails sfd join ZDBImportProps ip on sfd.S3CONNECTIONID = ip.S3CONNECTIONID set sfd.ENCRYPTED_ACCESSKEY = '${ENCRYPTED_ACCESSKEY:STRING}',sfd.ENCRYPTED_SECRETKEY = '${ENCRYPTED_SECRETKEY:STRING}' where ip.OBJID = ${OBJID:LONG}";
   public static final String DUMMY_QUERY = "update ZAS3FileDetails sfd join ZDBImportProps ip on sfd.S3CONNECTIONID = ip.S3CONNECTIONID set sfd.ENCRYPTED_ACCESSKEY = 'STRING_ENCRYPTED_ACCESSKEY',sfd.ENCRYPTED_SECRETKEY = 'STRING_ENCRYPTED_SECRETKEY' where ip.OBJID = 1";
  public static class ARGS {
     public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
     public static final String ENCRYPTED_ACCESSKEY = "ENCRYPTED_ACCESSKEY";
    public static final String ENCRYPTED_ACCESSKEY_TYPE = "STRING";
     public static final String ENCRYPTED_SECRETKEY = "ENCRYPTED_SECRETKEY";
    public static final String ENCRYPTED_SECRETKEY_TYPE = "STRING";
  }

}
