/*
 * Lists a user's most recently accessed items of the given types, newest first and capped at 20
 * rows. USER_ZUID and TYPES fill the template, and the index and key constants below locate each
 * of the seven selected columns in select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTVIEWS {
  public static final String QUERY_NAME = "ZDBRecentViews";
  /**
   * TYPES is expanded inside IN (...), so only items whose TYPE is in the passed array come back.
   * limit 20 is applied after the descending ACCESSEDTIME sort, so the 20 newest matching items
   * are kept.
   */
  public static final String TEMPLATE_QUERY = "select zri.OBJID,zri.TYPE,zri.OBJDISPNAME,zri.DBID,zri.DBDISPNAME,zri.ACCESSEDTIME,zri.USER_ZUID from ZDBRecentItems zri where zri.USER_ZUID=${USER_ZUID:LONG} and zri.TYPE IN (${TYPES:NUMBER_ARRAY})order by zri.ACCESSEDTIME desc limit 20";
  public static final String DUMMY_QUERY = "select zri.OBJID,zri.TYPE,zri.OBJDISPNAME,zri.DBID,zri.DBDISPNAME,zri.ACCESSEDTIME,zri.USER_ZUID from ZDBRecentItems zri where zri.USER_ZUID=1 and zri.TYPE IN (1,2,3)order by zri.ACCESSEDTIME desc limit 20";
  public static class ARGS {
    public static final String USER_ZUID = "USER_ZUID";

    public static final String USER_ZUID_TYPE = "LONG";

    public static final String TYPES = "TYPES";

    public static final String TYPES_TYPE = "NUMBER_ARRAY";

  }
  /**
   * Indexes run from 0 to 6 in select order, and each key joins the table alias and column name
   * with an underscore.
   */
  public static final int zri_OBJID = 0;

  public static final String zri_OBJID_KEY = "zri_OBJID";

  public static final int zri_TYPE = 1;

  public static final String zri_TYPE_KEY = "zri_TYPE";

  public static final int zri_OBJDISPNAME = 2;

  public static final String zri_OBJDISPNAME_KEY = "zri_OBJDISPNAME";

  public static final int zri_DBID = 3;

  public static final String zri_DBID_KEY = "zri_DBID";

  public static final int zri_DBDISPNAME = 4;

  public static final String zri_DBDISPNAME_KEY = "zri_DBDISPNAME";

  public static final int zri_ACCESSEDTIME = 5;

  public static final String zri_ACCESSEDTIME_KEY = "zri_ACCESSEDTIME";

  public static final int zri_USER_ZUID = 6;

  public static final String zri_USER_ZUID_KEY = "zri_USER_ZUID";;

}
