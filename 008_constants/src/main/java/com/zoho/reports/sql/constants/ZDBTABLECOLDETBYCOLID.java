/*
 * Looks up one column by COLUMN_ID and returns its table ID, table name, column name, display name
 * and the SUBTYPE from ZDBColumn. The index constants map each of those five fields to its result
 * position, and the _KEY strings name them by table alias and column.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLECOLDETBYCOLID {
 
    public final static String QUERY_NAME = "ZDBTableColDetByColId";
 
    /**
     * Both joins are inner joins, so the query returns no row when the column has no TableDetails
     * row or no ZDBColumn row with id equal to COLUMN_ID.
     */
    public final static String TEMPLATE_QUERY = "select cd.TABLE_ID,td.TABLE_NAME,cd.COLUMN_NAME,cd.DISPLAY_NAME,zc.SUBTYPE from ColumnDetails cd "
+ "inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID "
+ "inner join ZDBColumn zc on zc.id = cd.COLUMN_ID "
+ "where cd.COLUMN_ID = ${COLUMN_ID:LONG}";

    public final static String DUMMY_QUERY = "select cd.TABLE_ID,td.TABLE_NAME,cd.COLUMN_NAME,cd.DISPLAY_NAME,zc.SUBTYPE from ColumnDetails cd "
+ "inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID "
+ "inner join ZDBColumn zc on zc.id = cd.COLUMN_ID "
+ "where cd.COLUMN_ID = 1";

    /**
     * Positions follow the select list, from 0 (cd.TABLE_ID) to 4 (zc.SUBTYPE).
     */
    public final static int cd_TABLE_ID = 0;
    public final static String cd_TABLE_ID_KEY = "cd_TABLE_ID";
    public final static int td_TABLE_NAME = 1;
    public final static String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public final static int cd_COLUMN_NAME = 2;
    public final static String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public final static int cd_DISPLAY_NAME = 3;
    public final static String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public final static int zc_SUBTYPE = 4;
    public final static String zc_SUBTYPE_KEY = "zc_SUBTYPE";

    public static class ARGS
    {
        public final static String COLUMN_ID = "COLUMN_ID";
        public final static String COLUMN_ID_TYPE = "LONG";
    }

}
