/*
 * Named update that writes ENCRYPTED_AUTHKEY into the ZDBAuthKey row keyed by ZUID.
 */
package com.zoho.reports.sql.constants;

public class M120EARZDBAUTHKEYQUERY { 
  public static final String QUERY_NAME = "M120EARZDBAuthKeyQuery";

  /**
   * ZUID is the LONG slot that selects the row, and the key value goes into a quoted STRING slot;
   * the sample fills ZUID with 1.
   */
  public static final String TEMPLATE_QUERY = "update ZDBAuthKey set ENCRYPTED_AUTHKEY='${ENCRYPTED_AUTHKEY:STRING}' where ZUID=${ZUID:LONG}";

  public static final String DUMMY_QUERY = "update ZDBAuthKey set ENCRYPTED_AUTHKEY='STRING_ENCRYPTED_AUTHKEY' where ZUID=1";

  public static class ARGS {
    public static final String ENCRYPTED_AUTHKEY = "ENCRYPTED_AUTHKEY";
    public static final String ENCRYPTED_AUTHKEY_TYPE = "STRING";

    public static final String ZUID = "ZUID";
    public static final String ZUID_TYPE = "LONG";

  }
}
