/*
 * Holds a named update template that hands every ZDBDatabase row owned by an old owner ID to a new
 * one, setting both OWNER_ZUID and MODIFIEDBY_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBDATABASE {
  public static final String QUERY_NAME = "ZDBUpdateZDBDatabase";

  /**
   * The other owner-transfer templates here match on ZDBDatabase OWNER_ZUID equal to the old ID.
   * They therefore find rows only if they run before this one.
   */
  public static final String TEMPLATE_QUERY ="update ZDBDatabase " +
  "   set OWNER_ZUID=${NEW_OWNER_ZUID:LONG}, " +
  "     MODIFIEDBY_ZUID=${NEW_OWNER_ZUID:LONG} " +
  " where OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";

  public static final String DUMMY_QUERY ="update ZDBDatabase " +
  "   set OWNER_ZUID=1, " +
  "     MODIFIEDBY_ZUID=1 " +
  " where OWNER_ZUID=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
