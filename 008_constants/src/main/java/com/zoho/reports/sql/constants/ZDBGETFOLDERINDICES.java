/*
 * Names a query that gets the highest FOLDERINDEX among the folders under one parent in one
 * database. As an aggregate without grouping it returns exactly one row, and max gives SQL NULL
 * when no folder matches.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERINDICES
{
        public static final String QUERY_NAME = "ZDBGetFolderIndices";
        public static final String TEMPLATE_QUERY = "select max(FOLDERINDEX) from ZDBFolder where DBID=${DBID:LONG} and PARENTFOLDERID=${PARFOLDERID:LONG}";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        /**
         * The placeholder is named PARFOLDERID while the column it filters is PARENTFOLDERID.
         */
        public static final String PARFOLDERID = "PARFOLDERID";
        public static final String PARFOLDERID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select max(FOLDERINDEX) from ZDBFolder where DBID=1 and PARENTFOLDERID=1";
      public static final int max_FOLDERINDEX = 0;
       public static final String max_FOLDERINDEX_KEY = "max_FOLDERINDEX";
}
