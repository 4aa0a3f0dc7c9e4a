/*
 * Defines a query that describes a set of columns within one database. For each listed column id
 * it returns the database id, object id, column id and display name, table id, object display name
 * and display formula. Two placeholders are bound: COLUMN_IDS as a NUMBER_ARRAY inside IN (...),
 * and DBID as a LONG. The ARGS pairs give each placeholder's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREPORTUSINGCOLUMNANDTABLEASLIST
{
    public static final String QUERY_NAME = "ZRGetReportUsingColumnAndTableAsList";
    /**
     * Each select item has a quoted upper-case alias that matches a KEY constant below. The inner
     * joins drop any column whose table, object or ZDBColumn row is missing. Rows are kept only
     * where the object's STATUS is 1 and its DBID matches the argument.
     */
    public static final String TEMPLATE_QUERY = "select  dbobj.DBID as \"DBID\",dbobj.ID as \"TABLE_VIEW_ID\",coldet.COLUMN_ID as \"COLUMN_ID\",coldet.DISPLAY_NAME as \"COLUMN_NAME\",coldet.TABLE_ID as \"TABLE_ID\" ,dbobj.DISPLAYNAME as \"TABLE_NAME\",zdbcol.DISP_FORMULA as \"DISPLAY_FORMULA\" from ColumnDetails coldet inner join ZDBTable zdbtbl on zdbtbl.ID=coldet.TABLE_ID inner join ZDBDBObject dbobj on dbobj.id=zdbtbl.OBJID inner join ZDBColumn zdbcol on zdbcol.ID=coldet.COLUMN_ID where coldet.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY}) and dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1";
    /**
     * Here the array placeholder becomes the list 1,2,3 and DBID becomes 1.
     */
    public static final String DUMMY_QUERY = "select  dbobj.DBID as \"DBID\",dbobj.ID as \"TABLE_VIEW_ID\",coldet.COLUMN_ID as \"COLUMN_ID\",coldet.DISPLAY_NAME as \"COLUMN_NAME\",coldet.TABLE_ID as \"TABLE_ID\" ,dbobj.DISPLAYNAME as \"TABLE_NAME\",zdbcol.DISP_FORMULA as \"DISPLAY_FORMULA\" from ColumnDetails coldet inner join ZDBTable zdbtbl on zdbtbl.ID=coldet.TABLE_ID inner join ZDBDBObject dbobj on dbobj.id=zdbtbl.OBJID inner join ZDBColumn zdbcol on zdbcol.ID=coldet.COLUMN_ID where coldet.COLUMN_ID in (1,2,3) and dbobj.DBID=1 and dbobj.STATUS=1";

    /**
     * Positions 0 to 6 follow the select order; for example, TABLE_NAME is 5 because
     * dbobj.DISPLAYNAME is the sixth item.
     */
    public static final int DBID=0;
    public static final String DBID_KEY="DBID";
    public static final int TABLE_VIEW_ID=1;
    public static final String TABLE_VIEW_ID_KEY="TABLE_VIEW_ID";
    public static final int COLUMN_ID=2;
    public static final String COLUMN_ID_KEY="COLUMN_ID";
    public static final int COLUMN_NAME=3;
    public static final String COLUMN_NAME_KEY="COLUMN_NAME";
    public static final int TABLE_ID=4;
    public static final String TABLE_ID_KEY="TABLE_ID";
    public static final int TABLE_NAME=5;
    public static final String TABLE_NAME_KEY="TABLE_NAME";
    public static final int DISPLAY_FORMULA=6;
    public static final String DISPLAY_FORMULA_KEY="DISPLAY_FORMULA";

    public static class ARGS
    {
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }
}
