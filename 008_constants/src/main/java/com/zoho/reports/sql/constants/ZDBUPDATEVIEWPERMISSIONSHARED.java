/*
 * Holds a named update template that changes SHAREDBY from an old owner's ID to a new one. It
 * touches only view permissions on objects inside the old owner's databases. ARGS names both LONG
 * placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWPERMISSIONSHARED {
  public static final String QUERY_NAME = "ZDBUpdateViewPermissionShared";

  public static final String TEMPLATE_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} inner join ZDBViewPermission c on b.ID=c.OBJID " + 
  "set c.SHAREDBY=${NEW_OWNER_ZUID:LONG} where c.SHAREDBY=${OLD_OWNER_ZUID:LONG}" ;

  /**
   * The same statement with each LONG placeholder replaced by 1.
   */
  public static final String DUMMY_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=1 inner join ZDBViewPermission c on b.ID=c.OBJID " +
  "set c.SHAREDBY=1 where c.SHAREDBY=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
