/*
 * Defines a query for the active folders that hold any of a given set of views and whose names are
 * not already used by an active folder in the target database. A folder holding several of the
 * listed views appears once per view.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERIDSCOPYINSAMEDB
{
        public static final String QUERY_NAME = "ZDBGetFolderIdsCopyInSameDB";
        /**
         * The untyped OBJIDS list fills the outer IN clause, while DBID applies only to the name
         * subquery.
         */
        public static final String TEMPLATE_QUERY = "SELECT zf.FOLDERID FROM ZDBFolder zf INNER JOIN ZDBFolderView zfv ON zf.FOLDERID = zfv.FOLDERID WHERE ViewId IN ( ${OBJIDS} ) and zf.FOLDERSTATUS=1 AND FolderName NOT IN (SELECT FolderName FROM ZDBFolder WHERE DBID= ${DBID:LONG} and FOLDERSTATUS=1)";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NOT_DEFINED";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "SELECT zf.FOLDERID FROM ZDBFolder zf INNER JOIN ZDBFolderView zfv ON zf.FOLDERID = zfv.FOLDERID WHERE ViewId IN ( UNVALIDATED_OBJIDS ) and zf.FOLDERSTATUS=1 AND FolderName NOT IN (SELECT FolderName FROM ZDBFolder WHERE DBID= 1 and FOLDERSTATUS=1)";
      public static final int zf_FOLDERID = 0;
       public static final String zf_FOLDERID_KEY = "zf_FOLDERID";
}
