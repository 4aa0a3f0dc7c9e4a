/*
 * Generic one-column update: the caller names the table and the column and supplies the value, and
 * the row is chosen by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class M120EARCONNECTORONECOLQUERY { 
  public static final String QUERY_NAME = "M120EARConnectorOneColQuery";

  /**
   * TABLENAME and ENCRYPTEDCOLNAME are STRING slots with no quotes around them, so they land as
   * SQL identifiers, while ENCRYPTEDVALUE is quoted as a literal. DUMMY_QUERY shows this as update
   * STRING_TABLENAME set STRING_ENCRYPTEDCOLNAME='STRING_ENCRYPTEDVALUE'.
   */
  public static final String TEMPLATE_QUERY = "update ${TABLENAME:STRING} set ${ENCRYPTEDCOLNAME:STRING}='${ENCRYPTEDVALUE:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";

  public static final String DUMMY_QUERY = "update STRING_TABLENAME set STRING_ENCRYPTEDCOLNAME='STRING_ENCRYPTEDVALUE' where CONNDBINFOID=1";

  public static class ARGS {
    public static final String TABLENAME = "TABLENAME";
    public static final String TABLENAME_TYPE = "STRING";

    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";

    public static final String ENCRYPTEDCOLNAME = "ENCRYPTEDCOLNAME";
    public static final String ENCRYPTEDCOLNAME_TYPE = "STRING";

    public static final String ENCRYPTEDVALUE = "ENCRYPTEDVALUE";
    public static final String ENCRYPTEDVALUE_TYPE = "STRING";

  }
}
