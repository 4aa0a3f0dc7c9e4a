/*
 * Holds the named SQL for looking up a column's PARENTVIEWID by its ID, with one LONG argument
 * COLID and a single result column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEOBJIDFROMCOLID
{
   public static final String QUERY_NAME = "ZDBGetTableObjIDFromColID";
  public static final String TEMPLATE_QUERY = "select  PARENTVIEWID from ZDBColumn  where ID =${COLID:LONG}";
  public static final String DUMMY_QUERY = "select  PARENTVIEWID from ZDBColumn  where ID =1";
  public static final int PARENTVIEWID = 0;
  public static final String PARENTVIEWID_KEY = "PARENTVIEWID";
  

    public static class ARGS
    {
      public static final String COLID = "COLID";
      public static final String COLID_TYPE = "LONG";
      
    }

}
