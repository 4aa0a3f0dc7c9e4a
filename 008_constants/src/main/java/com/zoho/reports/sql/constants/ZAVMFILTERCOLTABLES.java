/*
 * Holds a template that returns, for one view id, the column name, table name, add-on type,
 * operation and subtype of each filter on that view. The layout matches ZAViewColTables, with
 * SUBTYPE added at index 4.
 */
package com.zoho.reports.sql.constants;

public class ZAVMFILTERCOLTABLES {
    public static final String QUERY_NAME = "ZAVMFilterColTables";

    public static class ARGS {
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";

    }

    /**
     * The inner joins drop filters whose column or table details are missing. The argument is
     * named VIEWID, not OBJID as in the filter list query.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zavm.ADDONTYPE,zavm.OPERATION,zavm.SUBTYPE from ZAVMFilters zavm inner join ColumnDetails cd on zavm.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid = ${VIEWID:LONG}";
    public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zavm.ADDONTYPE,zavm.OPERATION,zavm.SUBTYPE from ZAVMFilters zavm inner join ColumnDetails cd on zavm.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid = 1";

    public static final int cd_COLUMN_NAME = 0 ;
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public static final int td_TABLE_NAME = 1 ;
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public static final int zavm_ADDONTYPE = 2 ;
    public static final String zavm_ADDONTYPE_KEY = "zavm_ADDONTYPE";
    public static final int zavm_OPERATION = 3 ;
    public static final String zavm_OPERATION_KEY = "zavm_OPERATION";
    public static final int zavm_SUBTYPE = 4 ;
    public static final String zavm_SUBTYPE_KEY = "zavm_SUBTYPE";

}
