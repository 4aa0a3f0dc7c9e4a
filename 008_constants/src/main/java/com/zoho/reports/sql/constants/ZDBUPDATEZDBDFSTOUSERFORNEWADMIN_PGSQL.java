/*
 * Holds the pgsql-named copy of the ZDBDFSToUser transfer. Its template and sample text match the
 * unsuffixed form character for character; only QUERY_NAME differs.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBDFSTOUSERFORNEWADMIN_PGSQL {
  public static final String QUERY_NAME = "ZDBUpdateZDBDFSToUserForNewAdmin_pgsql";

  public static final String TEMPLATE_QUERY ="update ZDBDFSToUser " +
  "set USER_ZUID=${NEW_OWNER_ZUID:LONG} where USER_ZUID=${OLD_OWNER_ZUID:LONG}";

  /**
   * In this sample form, each LONG placeholder becomes 1.
   */
  public static final String DUMMY_QUERY ="update ZDBDFSToUser " +
  "set USER_ZUID=1 where USER_ZUID=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
