/*
 * Lists, for one database, each column carrying a DISP_FORMULA together with its object's display
 * name and ID. There are four result columns at indexes 0 to 3 and a single DBID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESWITHCUSTOMFORMULA
{
   public static final String QUERY_NAME = "ZDBGetTablesWithCustomFormula";
  /**
   * A column is reached through ColumnDetails to its ZDBTable and then to ZDBDBObject. The
   * STATUS=1 checks for both column and object sit in the last join condition, which for inner
   * joins filters the same as placing them in WHERE. Rows with a null DISP_FORMULA are dropped,
   * and one row comes back per column, not per table.
   */
  public static final String TEMPLATE_QUERY = 
                                              "select ZDBColumn.ID, ZDBColumn.DISP_FORMULA, ZDBDBObject.DISPLAYNAME, ZDBDBObject.ID from ZDBColumn " +
										                          "JOIN ColumnDetails ON ZDBColumn.ID=ColumnDetails.COLUMN_ID " +
										                          "JOIN ZDBTable ON ColumnDetails.TABLE_ID =ZDBTable.ID " +
										                          "JOIN ZDBDBObject ON ZDBTable.OBJID=ZDBDBObject.ID AND ZDBColumn.STATUS=1 AND ZDBDBObject.STATUS=1 " +
										                          "WHERE ZDBColumn.DISP_FORMULA IS NOT NULL and ZDBDBObject.DBID=${DBID:LONG}";
  public static final String DUMMY_QUERY = "select ZDBColumn.ID, ZDBColumn.DISP_FORMULA, ZDBDBObject.DISPLAYNAME, ZDBDBObject.ID from ZDBColumn " +
										                          "JOIN ColumnDetails ON ZDBColumn.ID=ColumnDetails.COLUMN_ID " +
										                          "JOIN ZDBTable ON ColumnDetails.TABLE_ID =ZDBTable.ID " +
										                          "JOIN ZDBDBObject ON ZDBTable.OBJID=ZDBDBObject.ID AND ZDBColumn.STATUS=1 AND ZDBDBObject.STATUS=1 " +
										                          "WHERE ZDBColumn.DISP_FORMULA IS NOT NULL and ZDBDBObject.DBID=1";
  public static final int ZDBColumn_ID = 0;
  public static final String ZDBColumn_ID_KEY = "ZDBColumn_ID";
  public static final int ZDBColumn_DISP_FORMULA = 1;
  public static final String ZDBColumn_DISP_FORMULA_KEY = "ZDBColumn_DISP_FORMULA";
  public static final int ZDBDBObject_DISPLAYNAME = 2;
  public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
  public static final int ZDBDBObject_ID = 3;
  public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
  

    public static class ARGS
    {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
