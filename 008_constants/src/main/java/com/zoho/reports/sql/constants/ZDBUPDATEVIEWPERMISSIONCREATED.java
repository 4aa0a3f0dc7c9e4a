/*
 * Holds a named update template, written with ${NAME:TYPE} placeholders, that moves view
 * permissions with SHAREDBY=-1 from an old owner to a new one. ARGS gives each placeholder name
 * and its type tag.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWPERMISSIONCREATED {
  public static final String QUERY_NAME = "ZDBUpdateViewPermissionCreated";

  /**
   * OLD_OWNER_ZUID is filled in twice. With old 5 and new 9, only rows with SHAREDTO=5 under
   * databases whose OWNER_ZUID is 5 get SHAREDTO=9 and the new email.
   */
  public static final String TEMPLATE_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} inner join ZDBViewPermission c on b.ID=c.OBJID  " + 
  " set c.EMAILID='${NEW_USER_EMAILID:STRING}', c.SHAREDTO=${NEW_OWNER_ZUID:LONG} where c.SHAREDBY=-1 and c.SHAREDTO=${OLD_OWNER_ZUID:LONG}" ;

  public static final String DUMMY_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=1 inner join ZDBViewPermission c on b.ID=c.OBJID  " +
  " set c.EMAILID='STRING_NEW_USER_EMAILID', c.SHAREDTO=1 where c.SHAREDBY=-1 and c.SHAREDTO=1";

  public static class ARGS {
    public static final String NEW_USER_EMAILID = "NEW_USER_EMAILID";
    public static final String NEW_USER_EMAILID_TYPE = "STRING";
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
