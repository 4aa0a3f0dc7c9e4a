/*
 * Provides the named update for a ZDBImportProps row matched by OBJID, setting ENCRYPTED_URL plus
 * three on-premise columns (table name, schema and custom query). It mixes two string slot kinds:
 * STRING slots that the template wraps in quotes itself, and QUOTED_STRING slots that it leaves
 * bare.
 */
package com.zoho.reports.sql.constants;

public class M118IMPROTPROPUPDATEQRY { 
  public static final String QUERY_NAME = "M118ImprotPropUpdateQry";

  /**
   * The three QUOTED_STRING slots have no surrounding quotes here, so their filled form must
   * supply the whole SQL literal, as DUMMY_QUERY shows.
   */
  public static final String TEMPLATE_QUERY = "update ZDBImportProps set   ENCRYPTED_URL = '${ENCRYPTED_URL:STRING}',     ENCRYPTED_ONPREMISETBNAME = ${ENCRYPTED_ONPREMISETBNAME:QUOTED_STRING},   ENCRYPTED_ONPREMISESCHEMA = ${ENCRYPTED_ONPREMISESCHEMA:QUOTED_STRING},  ENCRYPTED_ONPREMISECUSTOMQUERY = ${ENCRYPTED_ONPREMISECUSTOMQUERY:QUOTED_STRING}where OBJID=${OBJID:LONG}";

  /**
   * A QUOTED_STRING slot NAME is filled as '''QUOTED_STRING_NAME''', a literal whose stored text
   * keeps its own single quotes. The STRING slot ENCRYPTED_URL is instead filled as
   * 'STRING_ENCRYPTED_URL'.
   */
  public static final String DUMMY_QUERY = "update ZDBImportProps set   ENCRYPTED_URL = 'STRING_ENCRYPTED_URL',     ENCRYPTED_ONPREMISETBNAME = '''QUOTED_STRING_ENCRYPTED_ONPREMISETBNAME''',   ENCRYPTED_ONPREMISESCHEMA = '''QUOTED_STRING_ENCRYPTED_ONPREMISESCHEMA''',  ENCRYPTED_ONPREMISECUSTOMQUERY = '''QUOTED_STRING_ENCRYPTED_ONPREMISECUSTOMQUERY'''where OBJID=1";

  /**
   * Three of the five slots are typed QUOTED_STRING, so check the _TYPE tag before choosing how to
   * pass a value.
   */
  public static class ARGS {
    public static final String ENCRYPTED_ONPREMISECUSTOMQUERY = "ENCRYPTED_ONPREMISECUSTOMQUERY";
    public static final String ENCRYPTED_ONPREMISECUSTOMQUERY_TYPE = "QUOTED_STRING";

    public static final String ENCRYPTED_ONPREMISESCHEMA = "ENCRYPTED_ONPREMISESCHEMA";
    public static final String ENCRYPTED_ONPREMISESCHEMA_TYPE = "QUOTED_STRING";

    public static final String ENCRYPTED_ONPREMISETBNAME = "ENCRYPTED_ONPREMISETBNAME";
    public static final String ENCRYPTED_ONPREMISETBNAME_TYPE = "QUOTED_STRING";

    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";

    public static final String ENCRYPTED_URL = "ENCRYPTED_URL";
    public static final String ENCRYPTED_URL_TYPE = "STRING";

  }
}
