/*
 * Holds a named update template that moves ZDBFilter rows from an old owner to a new one. It is
 * limited to filters on views whose object lies in a database the old owner owns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDBFILTER {
  public static final String QUERY_NAME = "ZDBUpdateZDBFilter";

  /**
   * The chain joins database to object to view by ID, then filter by VIEWID. A filter missing any
   * link is untouched.
   */
  public static final String TEMPLATE_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} "+
  "    inner join ZDBView c on b.ID=c.ID " +
  "  inner join ZDBFilter d on c.ID=d.VIEWID " +
  "  set d.OWNER_ZUID=${NEW_OWNER_ZUID:LONG} where d.OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";

  public static final String DUMMY_QUERY ="update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=1 "+
  "    inner join ZDBView c on b.ID=c.ID " +
  "  inner join ZDBFilter d on c.ID=d.VIEWID " +
  "  set d.OWNER_ZUID=1 where d.OWNER_ZUID=1";

  public static class ARGS {
    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
    public static final String OLD_OWNER_ZUID_TYPE = "LONG";
    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
  }
}
