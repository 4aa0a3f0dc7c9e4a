/*
 * Holds a named update template that moves every ZDBRebrandInfo row from an old user ID to a new
 * one. For example, old 5 and new 9 sets USER_ZUID to 9 on every row that had 5.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBREBRANDINFO {
  public static final String QUERY_NAME = "ZDBUpdateZDBRebrandInfo";

  public static final String TEMPLATE_QUERY ="update ZDBRebrandInfo " +
  "set USER_ZUID=${NEW_OWNER_ZUID:LONG} where USER_ZUID=${OLD_OWNER_ZUID:LONG}";

  public static final String DUMMY_QUERY ="update ZDBRebrandInfo " +
  "set USER_ZUID=1 where USER_ZUID=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
