/*
 * Names a query that lists the view ids filed under one folder. It joins each view to its database
 * object so that only views whose object STATUS is 1 are returned. The single result column is
 * read at index 0 or by zfv_VIEWID.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFOLDERVIEWS
{
        public static final String QUERY_NAME = "ZDBGetFolderViews";
        public static final String TEMPLATE_QUERY = "select zfv.VIEWID from ZDBFolderView zfv inner join ZDBDBObject obj on obj.ID=zfv.VIEWID where zfv.FOLDERID=${FOLDERID:LONG} and obj.STATUS=1";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select zfv.VIEWID from ZDBFolderView zfv inner join ZDBDBObject obj on obj.ID=zfv.VIEWID where zfv.FOLDERID=1 and obj.STATUS=1";
      public static final int zfv_VIEWID = 0;
       public static final String zfv_VIEWID_KEY = "zfv_VIEWID";
}
