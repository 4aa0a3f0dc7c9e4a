/*
 * Returns IDs of views with TYPE 1 and STATUS 1 whose PARENTID equals the given object id, one ID
 * per row at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELREPORTIDS {
  public static final String QUERY_NAME = "ZDBRelReportIds";
  /**
   * OBJID is a single LONG, so the IN list here holds one value.
   */
  public static final String TEMPLATE_QUERY = "select zdbv.ID from ZDBView zdbv inner join ZDBDBObject dbobj on dbobj.ID = zdbv.ID where dbobj.TYPE = 1 and dbobj.STATUS = 1 and zdbv.PARENTID in (${OBJID:LONG})";
  public static final String DUMMY_QUERY = "select zdbv.ID from ZDBView zdbv inner join ZDBDBObject dbobj on dbobj.ID = zdbv.ID where dbobj.TYPE = 1 and dbobj.STATUS = 1 and zdbv.PARENTID in (1)";
  public static class ARGS {
    public static final String OBJID = "OBJID";

    public static final String OBJID_TYPE = "LONG";

  }
  public static final int zdbv_ID = 0;

  public static final String zdbv_ID_KEY = "zdbv_ID";;

}
