/*
 * Query definition that, for one system formula ID, returns the display names of the columns it
 * refers to, by joining ColumnDetails on COLUMN_ID to the formula's REFERREDCOL. A formula with
 * several referred columns yields several rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPCOLNAMEFORSYSFORMID
{
    public static final String QUERY_NAME = "ZDBGetDepColNameForSysFormId";
	public static final String TEMPLATE_QUERY = "select col.DISPLAY_NAME from ColumnDetails col inner join ZDBSysFormulaColumn sys on col.COLUMN_ID = sys.REFERREDCOL where sys.FORMULA_ID = ${FORMULAID:LONG}";
	public static final String DUMMY_QUERY = "select col.DISPLAY_NAME from ColumnDetails col inner join ZDBSysFormulaColumn sys on col.COLUMN_ID = sys.REFERREDCOL where sys.FORMULA_ID = 1";

    public static final int col_DISPLAY_NAME = 0;
	public static final String col_DISPLAY_NAME_KEY = "col_DISPLAY_NAME";

    public static class ARGS  {
        public static final String FORMULAID = "FORMULAID";
        
        public static final String FORMULAID_TYPE = "LONG";
        
        }
}
