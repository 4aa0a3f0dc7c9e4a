/*
 * Describes a query listing the views in one folder, joined to ZDBDBObject for their display names
 * and kept to TYPE 0 or 6 with STATUS 1. The template, its filled dummy form, the result column
 * positions and the FOLDERID argument belong together.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLES
{
   public static final String QUERY_NAME = "ZDBGetTables";
  public static final String TEMPLATE_QUERY = "select ZFV.VIEWID,ZO.DISPLAYNAME from ZDBFolderView ZFV inner join ZDBDBObject ZO on ZO.ID=ZFV.VIEWID and (ZO.TYPE = 0 OR ZO.TYPE = 6) where FOLDERID=${FOLDERID:LONG} and ZO.STATUS = 1";
  public static final String DUMMY_QUERY = "select ZFV.VIEWID,ZO.DISPLAYNAME from ZDBFolderView ZFV inner join ZDBDBObject ZO on ZO.ID=ZFV.VIEWID and (ZO.TYPE = 0 OR ZO.TYPE = 6) where FOLDERID=1 and ZO.STATUS = 1";
  public static final int ZFV_VIEWID = 0;
  public static final String ZFV_VIEWID_KEY = "ZFV_VIEWID";
  public static final int ZO_DISPLAYNAME = 1;
  public static final String ZO_DISPLAYNAME_KEY = "ZO_DISPLAYNAME";
  

    public static class ARGS
    {
      public static final String FOLDERID = "FOLDERID";
      public static final String FOLDERID_TYPE = "LONG";
      
    }

}
