/*
 * Looks up related analysis views for several parent ids at once, passed as one string. It keeps
 * objects whose STATUS is anything but 0, rather than only 1 as in the single-id lookup.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELANALYSISVIEWIDSFORMULTIPARENTS {
  public static final String QUERY_NAME = "ZDBRelAnalysisViewIdsForMultiParents";
  /**
   * OBJIDS is placed unquoted in both IN lists, so one string such as 5,7 covers every parent in
   * both the PARENTVIEWID and TABLEOBJID tests.
   */
  public static final String TEMPLATE_QUERY = "select distinct zav.ID from ZAAnalysisView zav   inner join ZDBDBObject dbobj on dbobj.ID = zav.ID   inner join ZDBRelatedDBObject relObj on relObj.ID = zav.ID   where dbobj.STATUS != 0 and (zav.PARENTVIEWID in   (${OBJIDS:STRING} ) or  relObj.TABLEOBJID in (${OBJIDS:STRING}))";
  public static final String DUMMY_QUERY = "select distinct zav.ID from ZAAnalysisView zav   inner join ZDBDBObject dbobj on dbobj.ID = zav.ID   inner join ZDBRelatedDBObject relObj on relObj.ID = zav.ID   where dbobj.STATUS != 0 and (zav.PARENTVIEWID in   (STRING_OBJIDS ) or  relObj.TABLEOBJID in (STRING_OBJIDS))";
  public static class ARGS {
    public static final String OBJIDS = "OBJIDS";

    public static final String OBJIDS_TYPE = "STRING";

  }
  public static final int zav_ID = 0;

  public static final String zav_ID_KEY = "zav_ID";;

}
