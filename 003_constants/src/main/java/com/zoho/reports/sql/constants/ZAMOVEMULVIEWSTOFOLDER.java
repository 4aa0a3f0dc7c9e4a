/*
 * Holds a named update that moves several views into one folder by setting FOLDERID on each
 * ZDBFolderView row whose VIEWID is in the list.
 */
package com.zoho.reports.sql.constants;

public class ZAMOVEMULVIEWSTOFOLDER 
{
   public static final String QUERY_NAME = "ZAMoveMulViewsToFolder";
   /**
    * No result columns are read, so the class defines no column constants; the two tokens are one
    * LONG and one NUMBER_ARRAY.
    */
   public static final String TEMPLATE_QUERY = "update ZDBFolderView set FOLDERID=${FOLDERID:LONG} where VIEWID in (${OBJIDS:NUMBER_ARRAY})";
   public static final String DUMMY_QUERY = "update ZDBFolderView set FOLDERID=1 where VIEWID in (1,2,3)";
  public static class ARGS {
     public static final String OBJIDS = "OBJIDS";
    public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
     public static final String FOLDERID = "FOLDERID";
    public static final String FOLDERID_TYPE = "LONG";
  }

}
