/*
 * Runs the same folder lookup as the display-name variant but selects only VIEWID, so each result
 * row has a single column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESINFOLDER
{
   public static final String QUERY_NAME = "ZDBGetTablesInFolder";
  /**
   * The ${FOLDERID:LONG} placeholder names the ARGS.FOLDERID key and its LONG type, and
   * DUMMY_QUERY is the same text with 1 in its place.
   */
  public static final String TEMPLATE_QUERY = "select ZFV.VIEWID from ZDBFolderView ZFV inner join ZDBDBObject ZO on ZO.ID=ZFV.VIEWID and (ZO.TYPE = 0 OR ZO.TYPE = 6) where FOLDERID=${FOLDERID:LONG} and ZO.STATUS = 1";
  public static final String DUMMY_QUERY = "select ZFV.VIEWID from ZDBFolderView ZFV inner join ZDBDBObject ZO on ZO.ID=ZFV.VIEWID and (ZO.TYPE = 0 OR ZO.TYPE = 6) where FOLDERID=1 and ZO.STATUS = 1";
  public static final int ZFV_VIEWID = 0;
  public static final String ZFV_VIEWID_KEY = "ZFV_VIEWID";
  

    public static class ARGS
    {
      public static final String FOLDERID = "FOLDERID";
      public static final String FOLDERID_TYPE = "LONG";
      
    }

}
