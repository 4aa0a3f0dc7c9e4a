/*
 * Lists the distinct objects, by ID, display name and TYPE, that ZDBQueryTblRefInfo records
 * against one ID passed as OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTBLDEPONQTBL
{
   public static final String QUERY_NAME = "ZDBGetTblDepOnQTbl";
  /**
   * DISTINCT applies to the whole selected row, not just zo.ID, despite the parentheses. Since all
   * three columns come from the same zo row, the effect is one row per object.
   */
  public static final String TEMPLATE_QUERY = "select DISTINCT(zo.ID),zo.DISPLAYNAME,zo.TYPE from ZDBDBObject zo inner join ZDBQueryTblRefInfo zr on zo.ID=zr.TABLEOBJID  where zr.ID=${OBJID:LONG}";
  public static final String DUMMY_QUERY = "select DISTINCT(zo.ID),zo.DISPLAYNAME,zo.TYPE from ZDBDBObject zo inner join ZDBQueryTblRefInfo zr on zo.ID=zr.TABLEOBJID  where zr.ID=1";
  public static final int zo_ID = 0;
  public static final String zo_ID_KEY = "zo_ID";
  public static final int zo_DISPLAYNAME = 1;
  public static final String zo_DISPLAYNAME_KEY = "zo_DISPLAYNAME";
  public static final int zo_TYPE = 2;
  public static final String zo_TYPE_KEY = "zo_TYPE";
  

    public static class ARGS
    {
      public static final String OBJID = "OBJID";
      public static final String OBJID_TYPE = "LONG";
      
    }

}
