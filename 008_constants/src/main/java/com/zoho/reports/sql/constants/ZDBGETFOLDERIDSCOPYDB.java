/*
 * Names a query returning the folder id of each folder-view link whose view is in a given id list.
 * No folder status or database filter is applied.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERIDSCOPYDB
{
        public static final String QUERY_NAME = "ZDBGetFolderIdsCopyDB";
        /**
         * OBJIDS has no type suffix, so ARGS lists NOT_DEFINED and the caller supplies the whole
         * comma-separated id text.
         */
        public static final String TEMPLATE_QUERY = "SELECT FOLDERID FROM ZDBFolderView WHERE VIEWID IN ( ${OBJIDS} )";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NOT_DEFINED";
      }

	  public static final String DUMMY_QUERY = "SELECT FOLDERID FROM ZDBFolderView WHERE VIEWID IN ( UNVALIDATED_OBJIDS )";
      public static final int FOLDERID = 0;
       public static final String FOLDERID_KEY = "FOLDERID";
}
