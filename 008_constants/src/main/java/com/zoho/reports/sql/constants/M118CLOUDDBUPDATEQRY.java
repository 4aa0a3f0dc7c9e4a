/*
 * Holds the SQL text and argument names for one named update that rewrites seven ENCRYPTED_*
 * columns of the ZRCloudDBDataSource row chosen by CONNECTIONID. TEMPLATE_QUERY carries
 * ${NAME:TYPE} slots, and DUMMY_QUERY is the same statement with each slot filled by a sample
 * value. ARGS pairs each slot name with its type tag so values can be supplied by name.
 */
package com.zoho.reports.sql.constants;

public class M118CLOUDDBUPDATEQRY { 
  public static final String QUERY_NAME = "M118CloudDBUpdateQry";

  /**
   * Every STRING slot already sits between single quotes in the text, so each value lands inside a
   * SQL string literal. The LONG slot for CONNECTIONID is left bare as a number.
   */
  public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set   ENCRYPTED_HOSTNAME='${ENCRYPTED_HOSTNAME:STRING}',  ENCRYPTED_PORT='${ENCRYPTED_PORT:STRING}',   ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}',   ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD:STRING}',   ENCRYPTED_INSTANCENAME='${ENCRYPTED_INSTANCENAME:STRING}',   ENCRYPTED_SID='${ENCRYPTED_SID:STRING}',   ENCRYPTED_CLOUDDATABASENAME='${ENCRYPTED_CLOUDDATABASENAME:STRING}' where CONNECTIONID = ${CONNECTIONID:LONG}";

  /**
   * A STRING slot NAME becomes STRING_NAME and the LONG slot becomes 1; for example,
   * ${ENCRYPTED_SID:STRING} turns into 'STRING_ENCRYPTED_SID'.
   */
  public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set   ENCRYPTED_HOSTNAME='STRING_ENCRYPTED_HOSTNAME',  ENCRYPTED_PORT='STRING_ENCRYPTED_PORT',   ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME',   ENCRYPTED_PASSWORD='STRING_ENCRYPTED_PASSWORD',   ENCRYPTED_INSTANCENAME='STRING_ENCRYPTED_INSTANCENAME',   ENCRYPTED_SID='STRING_ENCRYPTED_SID',   ENCRYPTED_CLOUDDATABASENAME='STRING_ENCRYPTED_CLOUDDATABASENAME' where CONNECTIONID = 1";

  /**
   * Each first constant matches a slot name in TEMPLATE_QUERY, and its _TYPE partner matches the
   * tag after the colon. The pairs are not in SQL order, so look them up by name.
   */
  public static class ARGS {
    public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
    public static final String ENCRYPTED_PORT_TYPE = "STRING";

    public static final String ENCRYPTED_INSTANCENAME = "ENCRYPTED_INSTANCENAME";
    public static final String ENCRYPTED_INSTANCENAME_TYPE = "STRING";

    public static final String CONNECTIONID = "CONNECTIONID";
    public static final String CONNECTIONID_TYPE = "LONG";

    public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
    public static final String ENCRYPTED_USERNAME_TYPE = "STRING";

    public static final String ENCRYPTED_HOSTNAME = "ENCRYPTED_HOSTNAME";
    public static final String ENCRYPTED_HOSTNAME_TYPE = "STRING";

    public static final String ENCRYPTED_SID = "ENCRYPTED_SID";
    public static final String ENCRYPTED_SID_TYPE = "STRING";

    public static final String ENCRYPTED_CLOUDDATABASENAME = "ENCRYPTED_CLOUDDATABASENAME";
    public static final String ENCRYPTED_CLOUDDATABASENAME_TYPE = "STRING";

    public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
    public static final String ENCRYPTED_PASSWORD_TYPE = "STRING";

  }
}
