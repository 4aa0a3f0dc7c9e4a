/*
 * Holds a named delete template that removes ZDBVUDCols rows whose VUDCOLUMNS value is in a given
 * list and whose permission row was shared by a given user. It links ZDBVUDCols to
 * ZDBViewPermission through PERMROWID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVUDCOLSONCOLSHARECHANGE {
  public static final String QUERY_NAME = "ZDBUpdateVUDColsOnColShareChange";

  /**
   * UNSHARED_COLIDS is an OBJECT_ARRAY that fills the IN list; the sample form shows three quoted
   * values.
   */
  public static final String TEMPLATE_QUERY ="delete from vudcols using ZDBViewPermission vp inner join ZDBVUDCols vudcols on vp.ID=vudcols.PERMROWID where vp.SHAREDBY=${SHAREDBY:LONG} and " + 
  "vudcols.VUDCOLUMNS IN (${UNSHARED_COLIDS:OBJECT_ARRAY})";

  public static final String DUMMY_QUERY ="delete from vudcols using ZDBViewPermission vp inner join ZDBVUDCols vudcols on vp.ID=vudcols.PERMROWID where vp.SHAREDBY=1 and " +
  "vudcols.VUDCOLUMNS IN (\"1\",\"2\",\"3\")";

  public static class ARGS {
    public static final String UNSHARED_COLIDS = "UNSHARED_COLIDS";
    public static final String UNSHARED_COLIDS_TYPE = "OBJECT_ARRAY";
    public static final String SHAREDBY = "SHAREDBY";
    public static final String SHAREDBY_TYPE = "LONG";
  }
}
