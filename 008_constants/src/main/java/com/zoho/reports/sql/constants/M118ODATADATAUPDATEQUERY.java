/*
 * Holds the named update for a ZRODataDataSource connection row, setting ENCRYPTED_ROOTURL,
 * ENCRYPTED_USERNAME and ENCRYPTED_PASSWORD on the row whose CONNECTIONID matches. It comes with
 * its sample-filled form and the ARGS slot names and types.
 */
package com.zoho.reports.sql.constants;

public class M118ODATADATAUPDATEQUERY { 
  public static final String QUERY_NAME = "M118ODataDataUpdateQuery";

  /**
   * All three columns are written in one statement, so changing only the password still needs the
   * current root URL and username passed in. The three STRING slots are already quoted in the
   * text.
   */
  public static final String TEMPLATE_QUERY = "update ZRODataDataSource set   ENCRYPTED_ROOTURL='${ENCRYPTED_ROOTURL:STRING}',  ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}',  ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD:STRING}' where CONNECTIONID = ${CONNECTIONID:LONG}";

  public static final String DUMMY_QUERY = "update ZRODataDataSource set   ENCRYPTED_ROOTURL='STRING_ENCRYPTED_ROOTURL',  ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME',  ENCRYPTED_PASSWORD='STRING_ENCRYPTED_PASSWORD' where CONNECTIONID = 1";

  public static class ARGS {
    public static final String ENCRYPTED_ROOTURL = "ENCRYPTED_ROOTURL";
    public static final String ENCRYPTED_ROOTURL_TYPE = "STRING";

    public static final String CONNECTIONID = "CONNECTIONID";
    public static final String CONNECTIONID_TYPE = "LONG";

    public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
    public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
    public static final String ENCRYPTED_PASSWORD_TYPE = "STRING";

  }
}
