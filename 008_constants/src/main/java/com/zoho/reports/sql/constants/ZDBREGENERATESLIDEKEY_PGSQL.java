/*
 * PostgreSQL form of the slide key regeneration. It is identical except that PRIVATELINK is set
 * with the literal 'true' instead of 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBREGENERATESLIDEKEY_PGSQL {
  public static final String QUERY_NAME = "ZDBRegenerateSlideKey_pgsql";
  /**
   * As in the MySQL form, the quotes around SLIDEKEY come from the template rather than from the
   * passed value.
   */
  public static final String TEMPLATE_QUERY = "update ZDBSlideshow set SLIDEKEY='${SLIDEKEY:STRING}',PRIVATELINK='true' where ID=${ID:LONG}";
  public static final String DUMMY_QUERY = "update ZDBSlideshow set SLIDEKEY='STRING_SLIDEKEY',PRIVATELINK='true' where ID=1";
  public static class ARGS {
    public static final String SLIDEKEY = "SLIDEKEY";

    public static final String SLIDEKEY_TYPE = "STRING";

    public static final String ID = "ID";

    public static final String ID_TYPE = "LONG";

  }
}
