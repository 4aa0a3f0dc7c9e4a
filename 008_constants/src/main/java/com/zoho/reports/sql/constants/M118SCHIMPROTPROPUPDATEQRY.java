/*
 * Named update for ZDBSchImportProps that sets the same four columns as M118IMPROTPROPUPDATEQRY
 * (the URL plus the on-premise table name, schema and custom query). It picks rows by the text key
 * IMPORT_STR instead of a numeric OBJID.
 */
package com.zoho.reports.sql.constants;

public class M118SCHIMPROTPROPUPDATEQRY { 
  public static final String QUERY_NAME = "M118SchImprotPropUpdateQry";

  /**
   * IMPORT_STR is a quoted STRING slot, so the where clause compares text and updates every row
   * holding that string. The three QUOTED_STRING slots stand bare, and their filled value brings
   * its own quotes.
   */
  public static final String TEMPLATE_QUERY = "update ZDBSchImportProps set   ENCRYPTED_URL = '${ENCRYPTED_URL:STRING}',     ENCRYPTED_ONPREMISETBNAME = ${ENCRYPTED_ONPREMISETBNAME:QUOTED_STRING},   ENCRYPTED_ONPREMISESCHEMA = ${ENCRYPTED_ONPREMISESCHEMA:QUOTED_STRING},  ENCRYPTED_ONPREMISECUSTOMQUERY = ${ENCRYPTED_ONPREMISECUSTOMQUERY:QUOTED_STRING}where IMPORT_STR='${IMPORT_STR:STRING}'";

  /**
   * For example, ${IMPORT_STR:STRING} becomes 'STRING_IMPORT_STR', while
   * ${ENCRYPTED_ONPREMISESCHEMA:QUOTED_STRING} becomes
   * '''QUOTED_STRING_ENCRYPTED_ONPREMISESCHEMA'''.
   */
  public static final String DUMMY_QUERY = "update ZDBSchImportProps set   ENCRYPTED_URL = 'STRING_ENCRYPTED_URL',     ENCRYPTED_ONPREMISETBNAME = '''QUOTED_STRING_ENCRYPTED_ONPREMISETBNAME''',   ENCRYPTED_ONPREMISESCHEMA = '''QUOTED_STRING_ENCRYPTED_ONPREMISESCHEMA''',  ENCRYPTED_ONPREMISECUSTOMQUERY = '''QUOTED_STRING_ENCRYPTED_ONPREMISECUSTOMQUERY'''where IMPORT_STR='STRING_IMPORT_STR'";

  public static class ARGS {
    public static final String ENCRYPTED_ONPREMISECUSTOMQUERY = "ENCRYPTED_ONPREMISECUSTOMQUERY";
    public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_TYPE = "QUOTED_STRING";

    public static final String ENCRYPTED_ONPREMISESCHEMA = "ENCRYPTED_ONPREMISESCHEMA";
    public static final String ENCRYPTED_ONPREMISESCHEMA_TYPE = "QUOTED_STRING";

    public static final String ENCRYPTED_ONPREMISETBNAME = "ENCRYPTED_ONPREMISETBNAME";
    public static final String ENCRYPTED_ONPREMISETBNAME_TYPE = "QUOTED_STRING";

    /**
     * This row key is typed STRING, not LONG, unlike the OBJID key of the non-scheduled variant.
     */
    public static final String IMPORT_STR = "IMPORT_STR";
    public static final String IMPORT_STR_TYPE = "STRING";

    public static final String ENCRYPTED_URL = "ENCRYPTED_URL";
    public static final String ENCRYPTED_URL_TYPE = "STRING";

  }
}
