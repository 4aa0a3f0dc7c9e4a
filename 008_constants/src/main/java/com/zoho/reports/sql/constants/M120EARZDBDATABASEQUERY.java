/*
 * Named update that sets ENCRYPTED_COPYDBKEY on one ZDBDatabase row.
 */
package com.zoho.reports.sql.constants;

public class M120EARZDBDATABASEQUERY { 
  public static final String QUERY_NAME = "M120EARZDBDatabaseQuery";

  /**
   * The slot is called DBID but is compared with the ID column, so ARGS.DBID, not a name ID, is
   * the key to supply. DUMMY_QUERY fills it with 1.
   */
  public static final String TEMPLATE_QUERY = "update ZDBDatabase set ENCRYPTED_COPYDBKEY='${ENCRYPTED_COPYDBKEY:STRING}' where ID=${DBID:LONG}";

  public static final String DUMMY_QUERY = "update ZDBDatabase set ENCRYPTED_COPYDBKEY='STRING_ENCRYPTED_COPYDBKEY' where ID=1";

  public static class ARGS {
    public static final String DBID = "DBID";
    public static final String DBID_TYPE = "LONG";

    public static final String ENCRYPTED_COPYDBKEY = "ENCRYPTED_COPYDBKEY";
    public static final String ENCRYPTED_COPYDBKEY_TYPE = "STRING";

  }
}
