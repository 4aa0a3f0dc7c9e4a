/*
 * Keeps the named update for ZDBRemoteDBConnections, which sets four ENCRYPTED_* columns (host,
 * port, username and password) on the row with the given CONNECTIONID, alongside a sample-filled
 * copy and the ARGS name/type pairs.
 */
package com.zoho.reports.sql.constants;

public class M118REMOTEDBUPDATEQUERY { 
  public static final String QUERY_NAME = "M118RemoteDBUpdateQuery";

  /**
   * The column here is ENCRYPTED_HOST rather than the ENCRYPTED_HOSTNAME used by the cloud and FTP
   * tables, so ARGS.ENCRYPTED_HOST is the key to use. All four values are quoted STRING slots, and
   * CONNECTIONID is the only LONG.
   */
  public static final String TEMPLATE_QUERY = "update ZDBRemoteDBConnections set   ENCRYPTED_HOST='${ENCRYPTED_HOST:STRING}',  ENCRYPTED_PORT='${ENCRYPTED_PORT:STRING}',   ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}',   ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD:STRING}' where CONNECTIONID = ${CONNECTIONID:LONG}";

  /**
   * Each STRING slot NAME becomes STRING_NAME and CONNECTIONID becomes 1.
   */
  public static final String DUMMY_QUERY = "update ZDBRemoteDBConnections set   ENCRYPTED_HOST='STRING_ENCRYPTED_HOST',  ENCRYPTED_PORT='STRING_ENCRYPTED_PORT',   ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME',   ENCRYPTED_PASSWORD='STRING_ENCRYPTED_PASSWORD' where CONNECTIONID = 1";

  public static class ARGS {
    public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
    public static final String ENCRYPTED_PORT_TYPE = "STRING";

    public static final String CONNECTIONID = "CONNECTIONID";
    public static final String CONNECTIONID_TYPE = "LONG";

    public static final String ENCRYPTED_HOST = "ENCRYPTED_HOST";
    public static final String ENCRYPTED_HOST_TYPE = "STRING";

    public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
    public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
    public static final String ENCRYPTED_PASSWORD_TYPE = "STRING";

  }
}
