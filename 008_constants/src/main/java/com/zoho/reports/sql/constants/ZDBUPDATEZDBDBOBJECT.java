/*
 * Holds a named update template that gives ZDBDBObject rows owned by an old owner, inside
 * databases that owner also owns, a new owner, modifier and design-modifier ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBDBOBJECT {
  public static final String QUERY_NAME = "ZDBUpdateZDBDBObject";

  /**
   * Both owner checks must hold. An object owned by the old ID inside another user's database is
   * left unchanged, and so is another user's object in the old owner's database.
   */
  public static final String TEMPLATE_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID " +
  "  set b.OWNER_ZUID=${NEW_OWNER_ZUID:LONG}," +
  "b.MODIFIEDBY_ZUID=${NEW_OWNER_ZUID:LONG}, " +
  "     b.DESIGNMODBY_ZUID=${NEW_OWNER_ZUID:LONG} " +
  " where a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and b.Owner_ZUID=${OLD_OWNER_ZUID:LONG}";

  public static final String DUMMY_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID " +
  "  set b.OWNER_ZUID=1,b.MODIFIEDBY_ZUID=1, " +
  "     b.DESIGNMODBY_ZUID=1 " +
  " where a.OWNER_ZUID=1 and b.Owner_ZUID=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
