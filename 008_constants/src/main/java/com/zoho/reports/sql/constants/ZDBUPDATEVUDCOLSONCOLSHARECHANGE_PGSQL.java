/*
 * Holds the pgsql-named form of the VUDCols delete. It matches the same rows, but tests PERMROWID
 * with an IN subquery over ZDBViewPermission instead of a DELETE ... USING join.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVUDCOLSONCOLSHARECHANGE_PGSQL {
  public static final String QUERY_NAME = "ZDBUpdateVUDColsOnColShareChange_pgsql";

  /**
   * Each placeholder appears once: SHAREDBY filters the subquery, and UNSHARED_COLIDS fills the
   * outer IN list.
   */
  public static final String TEMPLATE_QUERY ="delete from ZDBVUDCols vudcols where vudcols.VUDCOLUMNS IN (${UNSHARED_COLIDS:OBJECT_ARRAY}) and vudcols.PERMROWID IN (Select " +
	"vp.ID from ZDBViewPermission vp where vp.SHAREDBY=${SHAREDBY:LONG})";

  public static final String DUMMY_QUERY ="delete from ZDBVUDCols vudcols where vudcols.VUDCOLUMNS IN (\"1\",\"2\",\"3\") and vudcols.PERMROWID IN (Select vp.ID from " +
	"ZDBViewPermission vp where vp.SHAREDBY=1)";

  public static class ARGS {
    public static final String UNSHARED_COLIDS = "UNSHARED_COLIDS";
    public static final String UNSHARED_COLIDS_TYPE = "OBJECT_ARRAY";
    public static final String SHAREDBY = "SHAREDBY";
    public static final String SHAREDBY_TYPE = "LONG";
  }
}
