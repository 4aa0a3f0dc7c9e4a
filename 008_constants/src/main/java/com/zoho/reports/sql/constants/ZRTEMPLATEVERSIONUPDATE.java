/*
 * Holds a parameterized SQL update, registered under QUERY_NAME, that writes one version number
 * into a caller-chosen column of ZDBCopyTemplateIDMap for every listed view; ARGS gives each
 * placeholder's name and type tag.
 */
package com.zoho.reports.sql.constants;

public class ZRTEMPLATEVERSIONUPDATE{
  public static final String QUERY_NAME="ZRTemplateVersionUpdate";
  /**
   * The column being set comes from VERSION_COLUMN, and VIEW_IDS expands into the IN list.
   */
  public static final String TEMPLATE_QUERY="UPDATE ZDBCopyTemplateIDMap SET ${VERSION_COLUMN:STRING}= ${VERSION_NUMBER:LONG} WHERE VIEWID IN(${VIEW_IDS:NUMBER_ARRAY})";

  public static class ARGS{
    public static final String VERSION_COLUMN = "VERSION_COLUMN";
    public static final String VERSION_COLUMN_TYPE = "STRING";
    public static final String VERSION_NUMBER = "VERSION_NUMBER";
    public static final String VERSION_NUMBER_TYPE = "LONG";
    public static final String VIEW_IDS = "VIEW_IDS";
    public static final String VIEW_IDS_TYPE = "NUMBER_ARRAY";
  }
  public static final String DUMMY_QUERY= "UPDATE ZDBCopyTemplateIDMap SET STRING_VERSION_COLUMN= 1 WHERE VIEWID IN(1,2,3)";
  
}
