/*
 * Names a query that looks up the id of an active folder by exact name within one database.
 * FOLDERNAME is placed inside single quotes, so the caller passes the bare name. No match yields
 * no rows, and duplicate names yield several.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERINDB
{
        public static final String QUERY_NAME = "ZDBGetFolderInDB";
        public static final String TEMPLATE_QUERY = "select FOLDERID from ZDBFolder where DBID=${DBID:LONG} and FOLDERNAME='${FOLDERNAME:STRING}' and FOLDERSTATUS=1";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String FOLDERNAME = "FOLDERNAME";
        public static final String FOLDERNAME_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select FOLDERID from ZDBFolder where DBID=1 and FOLDERNAME='STRING_FOLDERNAME' and FOLDERSTATUS=1";
      public static final int FOLDERID = 0;
       public static final String FOLDERID_KEY = "FOLDERID";
}
