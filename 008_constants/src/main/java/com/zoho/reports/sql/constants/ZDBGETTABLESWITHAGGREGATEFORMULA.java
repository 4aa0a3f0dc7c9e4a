/*
 * Finds, for one database, the distinct pairs of ZDBDBObject ID and ZDBTable ID whose columns are
 * referenced by a formula, returned at indexes 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESWITHAGGREGATEFORMULA
{
   public static final String QUERY_NAME = "ZDBGetTablesWithAggregateFormula";
  /**
   * The chain runs from each formula to its ZDBInvFormulaCols references, from each referenced
   * column to its parent object, and from that object to its table. Both the formula and the
   * object must have STATUS 1. DISTINCT collapses a table referenced by several formulas or
   * columns into one row.
   */
  public static final String TEMPLATE_QUERY = "select DISTINCT ZDBDBObject.ID, ZDBTable.ID from ZDBFormulaColumn JOIN ZDBInvFormulaCols ON ZDBFormulaColumn.ID=ZDBInvFormulaCols.FORMULA_ID "+
  "JOIN ZDBColumn ON ZDBInvFormulaCols.REFERREDCOL=ZDBColumn.ID "+
  "JOIN ZDBDBObject ON ZDBColumn.PARENTVIEWID=ZDBDBObject.ID "+
  "JOIN ZDBTable ON ZDBDBObject.ID = ZDBTable.OBJID "+
  "WHERE ZDBFormulaColumn.STATUS=1 AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID= ${DBID:LONG}";
  public static final String DUMMY_QUERY = "select DISTINCT ZDBDBObject.ID, ZDBTable.ID from ZDBFormulaColumn JOIN ZDBInvFormulaCols ON ZDBFormulaColumn.ID=ZDBInvFormulaCols.FORMULA_ID "+
  "JOIN ZDBColumn ON ZDBInvFormulaCols.REFERREDCOL=ZDBColumn.ID "+
  "JOIN ZDBDBObject ON ZDBColumn.PARENTVIEWID=ZDBDBObject.ID "+
  "JOIN ZDBTable ON ZDBDBObject.ID = ZDBTable.OBJID "+
  "WHERE ZDBFormulaColumn.STATUS=1 AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID= 1";
  public static final int ZDBDBObject_ID = 0;
  public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
  public static final int ZDBTable_ID = 1;
  public static final String ZDBTable_ID_KEY = "ZDBTable_ID";
  

    public static class ARGS
    {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
