/*
 * Holds a named update template that stores a refresh token on the ZRZBooksConnInfo row for a
 * given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZBOOKSREFRESHTOKENINDB {
  public static final String QUERY_NAME = "ZDBUpdateZBooksRefreshTokenInDB";

  /**
   * REFRESHTOKEN uses the QUOTED_STRING tag and has no quotes around it in the template. The
   * sample form shows the filled value already wrapped in quotes.
   */
  public static final String TEMPLATE_QUERY ="UPDATE ZRZBooksConnInfo SET REFRESHTOKEN = ${REFRESHTOKEN:QUOTED_STRING} WHERE  CONNDBINFOID =  ${CONNDBINFOID:LONG}";

  public static final String DUMMY_QUERY ="UPDATE ZRZBooksConnInfo SET REFRESHTOKEN = '''QUOTED_STRING_REFRESHTOKEN''' WHERE  CONNDBINFOID =  1";

  public static class ARGS {
    public static final String CONNDBINFOID = "CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE = "LONG";
    public static final String REFRESHTOKEN = "REFRESHTOKEN";
    public static final String REFRESHTOKEN_TYPE = "QUOTED_STRING";
  }
}
