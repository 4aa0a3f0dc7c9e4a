/*
 * Returns the owning object's ID and display name plus the column's display name for one column,
 * reached from ColumnDetails through ZDBTable to ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLOBJIDFROMCOLID
{
   public static final String QUERY_NAME = "ZDBGetTablObjIdFromColID";
  public static final String TEMPLATE_QUERY = "select zobj.ID,zobj.DISPLAYNAME,coldet.DISPLAY_NAME from ColumnDetails coldet   " +
"inner join ZDBTable zdt on TABLE_ID=ID    " +
"inner join ZDBDBObject zobj on zobj.ID=zdt.OBJID where coldet.COLUMN_ID =${OBJID:LONG}";
  public static final String DUMMY_QUERY = "select zobj.ID,zobj.DISPLAYNAME,coldet.DISPLAY_NAME from ColumnDetails coldet   " +
"inner join ZDBTable zdt on TABLE_ID=ID    " +
"inner join ZDBDBObject zobj on zobj.ID=zdt.OBJID where coldet.COLUMN_ID =1";
  /**
   * Positions follow the select list: object ID at 0, object name at 1, column name at 2.
   */
  public static final int zobj_ID = 0;
  public static final String zobj_ID_KEY = "zobj_ID";
  public static final int zobj_DISPLAYNAME = 1;
  public static final String zobj_DISPLAYNAME_KEY = "zobj_DISPLAYNAME";
  public static final int coldet_DISPLAY_NAME = 2;
  public static final String coldet_DISPLAY_NAME_KEY = "coldet_DISPLAY_NAME";
  

    public static class ARGS
    {
      /**
       * Though named OBJID, this argument is compared with coldet.COLUMN_ID in the template, so
       * the value passed is a column ID.
       */
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
      
    }

}
