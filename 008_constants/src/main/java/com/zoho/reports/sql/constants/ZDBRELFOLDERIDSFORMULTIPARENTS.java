/*
 * Maps several views to the folders holding them, returning FOLDERID at index 0 for each
 * ZDBFolderView row whose VIEWID is in the passed list.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELFOLDERIDSFORMULTIPARENTS {
  public static final String QUERY_NAME = "ZDBRelFolderIdsForMultiParents";
  /**
   * There is no distinct here, so two listed views in one folder yield that FOLDERID twice.
   */
  public static final String TEMPLATE_QUERY = "select FOLDERID from ZDBFolderView where VIEWID in (${OBJIDS:STRING})";
  public static final String DUMMY_QUERY = "select FOLDERID from ZDBFolderView where VIEWID in (STRING_OBJIDS)";
  public static class ARGS {
    public static final String OBJIDS = "OBJIDS";

    public static final String OBJIDS_TYPE = "STRING";

  }
  public static final int FOLDERID = 0;

  public static final String FOLDERID_KEY = "FOLDERID";;

}
