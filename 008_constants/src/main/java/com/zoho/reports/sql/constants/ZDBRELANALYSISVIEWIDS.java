/*
 * Finds distinct IDs of analysis views whose object has STATUS 1 and that either sit under the
 * given parent view or are related to it as a table object.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELANALYSISVIEWIDS {
  public static final String QUERY_NAME = "ZDBRelAnalysisViewIds";
  /**
   * The inner join to ZDBRelatedDBObject drops views with no related-object row, even when
   * PARENTVIEWID matches. distinct collapses the repeats that arise when a view has several such
   * rows.
   */
  public static final String TEMPLATE_QUERY = "select distinct zav.ID from ZAAnalysisView zav inner join ZDBDBObject dbobj on dbobj.ID = zav.ID inner join ZDBRelatedDBObject relObj on relObj.ID = zav.ID where dbobj.STATUS = 1 and (zav.PARENTVIEWID in (${OBJID:LONG} ) or  relObj.TABLEOBJID in (${OBJID:LONG}))";
  public static final String DUMMY_QUERY = "select distinct zav.ID from ZAAnalysisView zav inner join ZDBDBObject dbobj on dbobj.ID = zav.ID inner join ZDBRelatedDBObject relObj on relObj.ID = zav.ID where dbobj.STATUS = 1 and (zav.PARENTVIEWID in (1 ) or  relObj.TABLEOBJID in (1))";
  public static class ARGS {
    public static final String OBJID = "OBJID";

    public static final String OBJID_TYPE = "LONG";

  }
  public static final int zav_ID = 0;

  public static final String zav_ID_KEY = "zav_ID";;

}
