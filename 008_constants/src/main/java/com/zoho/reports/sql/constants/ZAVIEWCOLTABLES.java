/*
 * Holds a template that returns, for one view id, the column name and table name behind each
 * column instance, along with the instance's add-on type and operation. Zero-based indexes and
 * keys follow the select order.
 */
package com.zoho.reports.sql.constants;

public class ZAVIEWCOLTABLES {
    public static final String QUERY_NAME = "ZAViewColTables";

    public static class ARGS {
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";

    }

    /**
     * Both joins are inner, so an instance whose column or table details are missing yields no
     * row. The argument is named VIEWID here rather than OBJID, so callers must bind it under
     * ARGS.VIEWID.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zav.ADDONTYPE,zav.OPERATION from ZAViewColInst zav inner join ColumnDetails cd on zav.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid = ${VIEWID:LONG}";
    public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zav.ADDONTYPE,zav.OPERATION from ZAViewColInst zav inner join ColumnDetails cd on zav.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid = 1";

    public static final int cd_COLUMN_NAME = 0 ;
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public static final int td_TABLE_NAME = 1 ;
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public static final int zav_ADDONTYPE = 2 ;
    public static final String zav_ADDONTYPE_KEY = "zav_ADDONTYPE";
    public static final int zav_OPERATION = 3 ;
    public static final String zav_OPERATION_KEY = "zav_OPERATION";


}
