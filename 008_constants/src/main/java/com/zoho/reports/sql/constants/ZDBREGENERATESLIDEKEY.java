/*
 * Updates one slideshow row by ID, setting a new slide key and switching PRIVATELINK to 1 in the
 * same statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBREGENERATESLIDEKEY {
  public static final String QUERY_NAME = "ZDBRegenerateSlideKey";
  /**
   * SLIDEKEY sits between quotes written in the template, so the substituted text becomes a SQL
   * string literal.
   */
  public static final String TEMPLATE_QUERY = "update ZDBSlideshow set SLIDEKEY='${SLIDEKEY:STRING}',PRIVATELINK=1 where ID=${ID:LONG}";
  public static final String DUMMY_QUERY = "update ZDBSlideshow set SLIDEKEY='STRING_SLIDEKEY',PRIVATELINK=1 where ID=1";
  public static class ARGS {
    public static final String SLIDEKEY = "SLIDEKEY";

    public static final String SLIDEKEY_TYPE = "STRING";

    public static final String ID = "ID";

    public static final String ID_TYPE = "LONG";

  }
}
