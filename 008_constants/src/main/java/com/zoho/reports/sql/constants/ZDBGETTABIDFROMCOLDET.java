/*
 * Holds the query that maps a list of column ids to each column's table id, column name, display
 * name and table name, by joining ColumnDetails to TableDetails on TABLE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABIDFROMCOLDET
{
    public static final String QUERY_NAME="ZDBGetTabIdFromColDet";

    /**
     * The NUMBER_ARRAY placeholder sits inside IN(...), and DUMMY_QUERY shows it expanded to
     * 1,2,3. A listed id with no ColumnDetails row, or whose table has no TableDetails row,
     * produces no row, and a repeated id does not repeat a row.
     */
    public static final String TEMPLATE_QUERY="select colDet.TABLE_ID,colDet.COLUMN_NAME,colDet.DISPLAY_NAME,tabDet.TABLE_NAME from ColumnDetails colDet JOIN TableDetails tabDet on colDet.TABLE_ID=tabDet.TABLE_ID where colDet.COLUMN_ID IN(${COLUMNIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="select colDet.TABLE_ID,colDet.COLUMN_NAME,colDet.DISPLAY_NAME,tabDet.TABLE_NAME from ColumnDetails colDet JOIN TableDetails tabDet on colDet.TABLE_ID=tabDet.TABLE_ID where colDet.COLUMN_ID IN(1,2,3)";

    public static class ARGS
    {
        public static final String COLUMNIDS="COLUMNIDS";
        public static final String COLUMNIDS_TYPE="NUMBER_ARRAY";
    }

    /**
     * Each key carries the alias of the table its column comes from, so tabDet_TABLE_NAME at index
     * 3 has a different prefix from the three colDet entries.
     */
    public static final int colDet_TABLE_ID =0;
    public static final String colDet_TABLE_ID_KEY="colDet_TABLE_ID";
    public static final int colDet_COLUMN_NAME =1;
    public static final String colDet_COLUMN_NAME_KEY="colDet_COLUMN_NAME";
    public static final int colDet_DISPLAY_NAME =2;
    public static final String colDet_DISPLAY_NAME_KEY="colDet_DISPLAY_NAME";
    public static final int tabDet_TABLE_NAME =3;
    public static final String tabDet_TABLE_NAME_KEY="tabDet_TABLE_NAME";
}
