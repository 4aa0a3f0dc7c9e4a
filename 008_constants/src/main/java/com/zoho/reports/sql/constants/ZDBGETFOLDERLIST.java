/*
 * Defines a query listing every active folder of one database with its name, description, index,
 * default flag, parent, creator, modifier and last modified time. Rows are sorted by
 * PARENTFOLDERID and then by FOLDERINDEX, so the children of each parent arrive together in their
 * index order.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERLIST
{
        public static final String QUERY_NAME = "ZDBGetFolderList";
        public static final String TEMPLATE_QUERY = "select FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,ISDEFAULT,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME from ZDBFolder where DBID=${DBID:LONG} and FOLDERSTATUS=1 order by PARENTFOLDERID,FOLDERINDEX asc";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select FOLDERID,FOLDERNAME,FOLDERDESC,FOLDERINDEX,ISDEFAULT,PARENTFOLDERID,CREATEDBY,MODIFIEDBY,LASTMODIFIEDTIME from ZDBFolder where DBID=1 and FOLDERSTATUS=1 order by PARENTFOLDERID,FOLDERINDEX asc";
      /**
       * Indexes follow the select order from zero, so LASTMODIFIEDTIME, the ninth column, is index
       * 8. Adding or reordering a column in either query means renumbering the indexes below.
       */
      public static final int FOLDERID = 0;
       public static final String FOLDERID_KEY = "FOLDERID";
        public static final int FOLDERNAME = 1;
       public static final String FOLDERNAME_KEY = "FOLDERNAME";
        public static final int FOLDERDESC = 2;
       public static final String FOLDERDESC_KEY = "FOLDERDESC";
        public static final int FOLDERINDEX = 3;
       public static final String FOLDERINDEX_KEY = "FOLDERINDEX";
        public static final int ISDEFAULT = 4;
       public static final String ISDEFAULT_KEY = "ISDEFAULT";
        public static final int PARENTFOLDERID = 5;
       public static final String PARENTFOLDERID_KEY = "PARENTFOLDERID";
        public static final int CREATEDBY = 6;
       public static final String CREATEDBY_KEY = "CREATEDBY";
        public static final int MODIFIEDBY = 7;
       public static final String MODIFIEDBY_KEY = "MODIFIEDBY";
        public static final int LASTMODIFIEDTIME = 8;
       public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
}
