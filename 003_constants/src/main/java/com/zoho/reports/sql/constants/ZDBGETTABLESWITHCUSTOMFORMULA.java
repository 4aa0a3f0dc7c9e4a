/*
 * Finds columns with a non-null DISP_FORMULA in one database and returns each column's id, display
 * formula and stored formula, along with its parent object's display name and id. The caller binds
 * DBID and reads the five positions below.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLESWITHCUSTOMFORMULA {
    public static final String QUERY_NAME = "ZDBGetTablesWithCustomFormula";

    /**
     * The column is tied to its object through ZDBColumn.PARENTVIEWID. STATUS=1 on both column and
     * object is set in the ON clause of an inner join, so it filters rows the same way a WHERE
     * test would. The ColumnDetails and ZDBTable joins keep only columns that have a table entry.
     */
    public static final String TEMPLATE_QUERY = "select ZDBColumn.ID, ZDBColumn.DISP_FORMULA, ZDBDBObject.DISPLAYNAME, ZDBDBObject.ID, ZDBColumn.FORMULA from ZDBColumn JOIN ColumnDetails ON ZDBColumn.ID=ColumnDetails.COLUMN_ID JOIN ZDBTable ON ColumnDetails.TABLE_ID =ZDBTable.ID JOIN ZDBDBObject ON ZDBColumn.PARENTVIEWID=ZDBDBObject.ID AND ZDBColumn.STATUS=1 AND ZDBDBObject.STATUS=1 WHERE ZDBColumn.DISP_FORMULA IS NOT NULL and ZDBDBObject.DBID=${DBID:LONG}" ;
    public static final String DUMMY_QUERY = "select ZDBColumn.ID, ZDBColumn.DISP_FORMULA, ZDBDBObject.DISPLAYNAME, ZDBDBObject.ID, ZDBColumn.FORMULA from ZDBColumn JOIN ColumnDetails ON ZDBColumn.ID=ColumnDetails.COLUMN_ID JOIN ZDBTable ON ColumnDetails.TABLE_ID =ZDBTable.ID JOIN ZDBDBObject ON ZDBColumn.PARENTVIEWID=ZDBDBObject.ID AND ZDBColumn.STATUS=1 AND ZDBDBObject.STATUS=1 WHERE ZDBColumn.DISP_FORMULA IS NOT NULL and ZDBDBObject.DBID=1" ;

    public static class ARGS
    {
        public static final String DBID ="DBID";
        public static final String DBID_TYPE ="LONG";
    }

    /**
     * The two ids, ZDBColumn_ID at 0 and ZDBDBObject_ID at 3, share the name ID and are told apart
     * by their table-name prefix.
     */
    public static final int ZDBColumn_ID = 0;
    public static final String ZDBColumn_ID_KEY = "ZDBColumn_ID";
    /**
     * The IS NOT NULL filter means this value is never null in a returned row.
     */
    public static final int ZDBColumn_DISP_FORMULA = 1;
    public static final String ZDBColumn_DISP_FORMULA_KEY = "ZDBColumn_DISP_FORMULA";
    public static final int ZDBDBObject_DISPLAYNAME = 2;
    public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
    public static final int ZDBDBObject_ID = 3;
    public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
    /**
     * FORMULA has no null filter, unlike DISP_FORMULA.
     */
    public static final int ZDBColumn_FORMULA = 4;
    public static final String ZDBColumn_FORMULA_KEY = "ZDBColumn_FORMULA";
}
