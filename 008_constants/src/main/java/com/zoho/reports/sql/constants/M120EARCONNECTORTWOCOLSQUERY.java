/*
 * Two-column form of M120EARCONNECTORONECOLQUERY: it sets two caller-named columns of a
 * caller-named table in one statement, for the row matching CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class M120EARCONNECTORTWOCOLSQUERY { 
  public static final String QUERY_NAME = "M120EARConnectorTwoColsQuery";

  /**
   * Columns and values pair by suffix, so ENCRYPTEDCOLNAME takes ENCRYPTEDVALUE and
   * ENCRYPTEDCOLNAME1 takes ENCRYPTEDVALUE1. The name slots and TABLENAME are unquoted
   * identifiers, while both value slots are quoted literals.
   */
  public static final String TEMPLATE_QUERY = "update ${TABLENAME:STRING} set ${ENCRYPTEDCOLNAME:STRING}='${ENCRYPTEDVALUE:STRING}',${ENCRYPTEDCOLNAME1:STRING}='${ENCRYPTEDVALUE1:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";

  public static final String DUMMY_QUERY = "update STRING_TABLENAME set STRING_ENCRYPTEDCOLNAME='STRING_ENCRYPTEDVALUE',STRING_ENCRYPTEDCOLNAME1='STRING_ENCRYPTEDVALUE1' where CONNDBINFOID=1";

  /**
   * There are six slots: the unsuffixed pair, the pair suffixed 1, TABLENAME and CONNDBINFOID,
   * each with its _TYPE tag.
   */
  public static class ARGS {
    public static final String ENCRYPTEDVALUE1 = "ENCRYPTEDVALUE1";
    public static final String ENCRYPTEDVALUE1_TYPE = "STRING";

    public static final String ENCRYPTEDCOLNAME1 = "ENCRYPTEDCOLNAME1";
    public static final String ENCRYPTEDCOLNAME1_TYPE = "STRING";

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
