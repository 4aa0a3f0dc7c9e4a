/*
 * Names a query listing the id and name of each folder in one database with FOLDERSTATUS 1, sorted
 * by name ascending. Each row yields FOLDERID at index 0 and FOLDERNAME at index 1.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERDETINDB
{
        public static final String QUERY_NAME = "ZDBGetFolderDetInDB";
        public static final String TEMPLATE_QUERY = "select FOLDERID,FOLDERNAME from ZDBFolder where DBID=${DBID:LONG} and FOLDERSTATUS=1 order by FOLDERNAME asc";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select FOLDERID,FOLDERNAME from ZDBFolder where DBID=1 and FOLDERSTATUS=1 order by FOLDERNAME asc";
      public static final int FOLDERID = 0;
       public static final String FOLDERID_KEY = "FOLDERID";
        public static final int FOLDERNAME = 1;
       public static final String FOLDERNAME_KEY = "FOLDERNAME";
}
