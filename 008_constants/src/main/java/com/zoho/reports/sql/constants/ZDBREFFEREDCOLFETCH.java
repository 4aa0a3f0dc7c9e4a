/*
 * Looks up the referred column values recorded for one derived column id, returning referredcol at
 * index 0 for each matching row.
 */
package com.zoho.reports.sql.constants;

public class ZDBREFFEREDCOLFETCH {
  public static final String QUERY_NAME = "ZDBRefferedColFetch";
  public static final String TEMPLATE_QUERY = "select referredcol from ZDBDervRefColumns where columnid=${COLUMNID:LONG}";
  public static final String DUMMY_QUERY = "select referredcol from ZDBDervRefColumns where columnid=1";
  public static class ARGS {
    public static final String COLUMNID = "COLUMNID";

    public static final String COLUMNID_TYPE = "LONG";

  }
  public static final int referredcol = 0;

  public static final String referredcol_KEY = "referredcol";;

}
