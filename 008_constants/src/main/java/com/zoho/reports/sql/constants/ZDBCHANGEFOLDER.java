/*
 * Moves every ZDBFolderView row from one folder id to another in a single update.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEFOLDER
{

   public static final String QUERY_NAME       = "ZDBChangeFolder" ;

   /**
    * All rows with OLD_FOLDERID move, not just one; with equal old and new ids the rows keep their
    * value.
    */
   public static final String TEMPLATE_QUERY   = "update ZDBFolderView set FOLDERID=${NEW_FOLDERID:LONG} where FOLDERID=${OLD_FOLDERID:LONG}" ;

   public static final String DUMMY_QUERY      = "update ZDBFolderView set FOLDERID=1 where FOLDERID=1" ;

   public static class ARGS
   {
      public static final String NEW_FOLDERID = "NEW_FOLDERID";
      public static final String NEW_FOLDERID_TYPE = "LONG";
      public static final String OLD_FOLDERID = "OLD_FOLDERID";
      public static final String OLD_FOLDERID_TYPE = "LONG";
   }

}
