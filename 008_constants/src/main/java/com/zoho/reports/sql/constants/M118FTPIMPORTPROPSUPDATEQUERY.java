/*
 * Defines the named update that writes three ENCRYPTED_* columns (hostname, port and file path) of
 * the ZDBFTPImportProps row matching OBJID, together with its sample-filled twin and the ARGS slot
 * names and type tags.
 */
package com.zoho.reports.sql.constants;

public class M118FTPIMPORTPROPSUPDATEQUERY { 
  public static final String QUERY_NAME = "M118FTPImportPropsUpdateQuery";

  /**
   * ENCRYPTED_PORT is a quoted STRING slot, so the port is stored as text. OBJID is the only LONG
   * slot and selects the row.
   */
  public static final String TEMPLATE_QUERY = "update ZDBFTPImportProps set ENCRYPTED_HOSTNAME='${ENCRYPTED_HOSTNAME:STRING}',ENCRYPTED_PORT='${ENCRYPTED_PORT:STRING}',ENCRYPTED_FILEPATH='${ENCRYPTED_FILEPATH:STRING}' where OBJID = ${OBJID:LONG}";

  public static final String DUMMY_QUERY = "update ZDBFTPImportProps set ENCRYPTED_HOSTNAME='STRING_ENCRYPTED_HOSTNAME',ENCRYPTED_PORT='STRING_ENCRYPTED_PORT',ENCRYPTED_FILEPATH='STRING_ENCRYPTED_FILEPATH' where OBJID = 1";

  public static class ARGS {
    public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
    public static final String ENCRYPTED_PORT_TYPE = "STRING";

    public static final String ENCRYPTED_FILEPATH = "ENCRYPTED_FILEPATH";
    public static final String ENCRYPTED_FILEPATH_TYPE = "STRING";

    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";

    public static final String ENCRYPTED_HOSTNAME = "ENCRYPTED_HOSTNAME";
    public static final String ENCRYPTED_HOSTNAME_TYPE = "STRING";

  }
}
