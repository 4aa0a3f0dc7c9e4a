/*
 * Fetches the 20 most recently accessed items of one user from the default-user recent items
 * table, newest first, with no filter on item type. The constants below give each selected
 * column's position and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTVIEWSFORDEFAULTUSER {
  public static final String QUERY_NAME = "ZDBRecentViewsForDefaultUser";
  /**
   * Only USER_ZUID is bound here, unlike the type-filtered recent views query, so items of every
   * TYPE compete for the 20 rows.
   */
  public static final String TEMPLATE_QUERY = "select OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME from ZRDefaultUserRecentItems where USER_ZUID=${USER_ZUID:LONG} order by ACCESSEDTIME desc limit 20";
  public static final String DUMMY_QUERY = "select OBJID,TYPE,OBJDISPNAME,DBID,DBDISPNAME,ACCESSEDTIME from ZRDefaultUserRecentItems where USER_ZUID=1 order by ACCESSEDTIME desc limit 20";
  public static class ARGS {
    public static final String USER_ZUID = "USER_ZUID";

    public static final String USER_ZUID_TYPE = "LONG";

  }
  public static final int OBJID = 0;

  public static final String OBJID_KEY = "OBJID";

  public static final int TYPE = 1;

  public static final String TYPE_KEY = "TYPE";

  public static final int OBJDISPNAME = 2;

  public static final String OBJDISPNAME_KEY = "OBJDISPNAME";

  public static final int DBID = 3;

  public static final String DBID_KEY = "DBID";

  public static final int DBDISPNAME = 4;

  public static final String DBDISPNAME_KEY = "DBDISPNAME";

  public static final int ACCESSEDTIME = 5;

  public static final String ACCESSEDTIME_KEY = "ACCESSEDTIME";;

}
