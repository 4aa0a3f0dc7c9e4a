/*
 * Defines a SQL read of every table and column of one database, joining ZDBDBObject, ZDBTable,
 * TableDetails, ZDBColumn and ColumnDetails into one row per column. TEMPLATE_QUERY has a
 * ${DBID:LONG} placeholder, and DUMMY_QUERY is the same text with the literal 1. The int constants
 * are zero-based positions in the select list, and the _KEY strings name them. Each key joins the
 * query alias and the column with an underscore, which keeps the two ID columns apart as zrCol_ID
 * and obj_ID. ARGS names the placeholder and its type.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DBTABLES
{
    public static final String QUERY_NAME = "ZRCache_DBTables"; 
    /**
     * The join path runs from object to table by OBJID, from table to its details by TABLE_ID,
     * then to columns by PARENTVIEWID=tbl.OBJID and to column details by COLUMN_ID. Because all of
     * these are inner joins, a table without matching ZDBColumn and ColumnDetails rows yields no
     * rows at all.
     */
    public static final String TEMPLATE_QUERY = "select tblDet.TABLE_ID, tblDet.TABLE_NAME, obj.DISPLAYNAME, tblDet.TABLE_ORDER, tblDet.TABLE_DESC, "
            + "        zrCol.ID, col.COLUMN_NAME, col.DISPLAY_NAME, col.DATA_TYPE,col.ISNULLABLE, col.ISUNIQUE,col.GENERATOR_NAME, "
            + "        col.NAME_COLUMN,col.COLUMN_DESC, col.DEFAULT_VALUE, col.MAX_SIZE, zrCol.STATUS, zrCol.SUBTYPE, "
            + "        zrCol.REFERREDCOL, zrCol.DISP_FORMULA,zrCol.FORMULA, zrCol.DERV_FUNCTION, zrCol.DERV_INDEX, "
            + "        zrCol.CURRENCY_FORMAT, zrCol.TOBELISTED, zrCol.ISAGGREGATE,zrCol.ISCASESENSITIVE, zrCol.ISMATERIALIZED, "
            + "        zrCol.GEOROLE, zrCol.LOOKUPINFO, obj.ID, tbl.SAMPLEVIEWSTATUS from ZDBDBObject obj inner join ZDBTable tbl "
            + "        on obj.ID=tbl.OBJID inner join TableDetails tblDet on tbl.ID=tblDet.TABLE_ID inner join ZDBColumn zrCol on "
            + "        zrCol.PARENTVIEWID=tbl.OBJID inner join ColumnDetails col on zrCol.ID=col.COLUMN_ID where "
            + "        obj.DBID=${DBID:LONG} order by tblDet.TABLE_ID, zrCol.ID";
    /**
     * Kept identical to TEMPLATE_QUERY apart from the DBID value, which is written here as the
     * literal 1.
     */
    public static final String DUMMY_QUERY = "select tblDet.TABLE_ID, tblDet.TABLE_NAME, obj.DISPLAYNAME, tblDet.TABLE_ORDER, tblDet.TABLE_DESC, "
            + "        zrCol.ID, col.COLUMN_NAME, col.DISPLAY_NAME, col.DATA_TYPE,col.ISNULLABLE, col.ISUNIQUE,col.GENERATOR_NAME, "
            + "        col.NAME_COLUMN,col.COLUMN_DESC, col.DEFAULT_VALUE, col.MAX_SIZE, zrCol.STATUS, zrCol.SUBTYPE, "
            + "        zrCol.REFERREDCOL, zrCol.DISP_FORMULA,zrCol.FORMULA, zrCol.DERV_FUNCTION, zrCol.DERV_INDEX, "
            + "        zrCol.CURRENCY_FORMAT, zrCol.TOBELISTED, zrCol.ISAGGREGATE,zrCol.ISCASESENSITIVE, zrCol.ISMATERIALIZED, "
            + "        zrCol.GEOROLE, zrCol.LOOKUPINFO, obj.ID, tbl.SAMPLEVIEWSTATUS from ZDBDBObject obj inner join ZDBTable tbl "
            + "        on obj.ID=tbl.OBJID inner join TableDetails tblDet on tbl.ID=tblDet.TABLE_ID inner join ZDBColumn zrCol on "
            + "        zrCol.PARENTVIEWID=tbl.OBJID inner join ColumnDetails col on zrCol.ID=col.COLUMN_ID where "
            + "        obj.DBID=1 order by tblDet.TABLE_ID, zrCol.ID";
    /**
     * Ordering by TABLE_ID then zrCol.ID keeps each table's rows together. For example, a table
     * with four columns gives four consecutive rows that repeat the table fields at positions 0 to
     * 4, 30 and 31, while positions 5 to 29 change for each column.
     */
    public static final int tblDet_TABLE_ID = 0;
    public static final String tblDet_TABLE_ID_KEY = "tblDet_TABLE_ID";
    public static final int tblDet_TABLE_NAME = 1;
    public static final String tblDet_TABLE_NAME_KEY = "tblDet_TABLE_NAME";
    public static final int obj_DISPLAYNAME = 2;
    public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
    public static final int tblDet_TABLE_ORDER = 3;
    public static final String tblDet_TABLE_ORDER_KEY = "tblDet_TABLE_ORDER";
    public static final int tblDet_TABLE_DESC = 4;
    public static final String tblDet_TABLE_DESC_KEY = "tblDet_TABLE_DESC";
    /**
     * zrCol_ID is the column's ID from ZDBColumn, which the join also matches to
     * ColumnDetails.COLUMN_ID, so it identifies the column each row describes.
     */
    public static final int zrCol_ID = 5;
    public static final String zrCol_ID_KEY = "zrCol_ID";
    public static final int col_COLUMN_NAME = 6;
    public static final String col_COLUMN_NAME_KEY = "col_COLUMN_NAME";
    public static final int col_DISPLAY_NAME = 7;
    public static final String col_DISPLAY_NAME_KEY = "col_DISPLAY_NAME";
    public static final int col_DATA_TYPE = 8;
    public static final String col_DATA_TYPE_KEY = "col_DATA_TYPE";
    public static final int col_ISNULLABLE = 9;
    public static final String col_ISNULLABLE_KEY = "col_ISNULLABLE";
    public static final int col_ISUNIQUE = 10;
    public static final String col_ISUNIQUE_KEY = "col_ISUNIQUE";
    public static final int col_GENERATOR_NAME = 11;
    public static final String col_GENERATOR_NAME_KEY = "col_GENERATOR_NAME";
    public static final int col_NAME_COLUMN = 12;
    public static final String col_NAME_COLUMN_KEY = "col_NAME_COLUMN";
    public static final int col_COLUMN_DESC = 13;
    public static final String col_COLUMN_DESC_KEY = "col_COLUMN_DESC";
    public static final int col_DEFAULT_VALUE = 14;
    public static final String col_DEFAULT_VALUE_KEY = "col_DEFAULT_VALUE";
    public static final int col_MAX_SIZE = 15;
    public static final String col_MAX_SIZE_KEY = "col_MAX_SIZE";
    /**
     * Positions 16 to 29 come from ZDBColumn through the zrCol alias, while positions 6 to 15 come
     * from ColumnDetails through col.
     */
    public static final int zrCol_STATUS = 16;
    public static final String zrCol_STATUS_KEY = "zrCol_STATUS";
    public static final int zrCol_SUBTYPE = 17;
    public static final String zrCol_SUBTYPE_KEY = "zrCol_SUBTYPE";
    public static final int zrCol_REFERREDCOL = 18;
    public static final String zrCol_REFERREDCOL_KEY = "zrCol_REFERREDCOL";
    public static final int zrCol_DISP_FORMULA = 19;
    public static final String zrCol_DISP_FORMULA_KEY = "zrCol_DISP_FORMULA";
    public static final int zrCol_FORMULA = 20;
    public static final String zrCol_FORMULA_KEY = "zrCol_FORMULA";
    public static final int zrCol_DERV_FUNCTION = 21;
    public static final String zrCol_DERV_FUNCTION_KEY = "zrCol_DERV_FUNCTION";
    public static final int zrCol_DERV_INDEX = 22;
    public static final String zrCol_DERV_INDEX_KEY = "zrCol_DERV_INDEX";
    public static final int zrCol_CURRENCY_FORMAT = 23;
    public static final String zrCol_CURRENCY_FORMAT_KEY = "zrCol_CURRENCY_FORMAT";
    public static final int zrCol_TOBELISTED = 24;
    public static final String zrCol_TOBELISTED_KEY = "zrCol_TOBELISTED";
    public static final int zrCol_ISAGGREGATE = 25;
    public static final String zrCol_ISAGGREGATE_KEY = "zrCol_ISAGGREGATE";
    public static final int zrCol_ISCASESENSITIVE = 26;
    public static final String zrCol_ISCASESENSITIVE_KEY = "zrCol_ISCASESENSITIVE";
    public static final int zrCol_ISMATERIALIZED = 27;
    public static final String zrCol_ISMATERIALIZED_KEY = "zrCol_ISMATERIALIZED";
    public static final int zrCol_GEOROLE = 28;
    public static final String zrCol_GEOROLE_KEY = "zrCol_GEOROLE";
    public static final int zrCol_LOOKUPINFO = 29;
    public static final String zrCol_LOOKUPINFO_KEY = "zrCol_LOOKUPINFO";
    /**
     * obj_ID is the object ID, equal to tbl.OBJID by the join, and it differs from zrCol_ID at 5;
     * the alias prefix is what keeps the two keys distinct.
     */
    public static final int obj_ID = 30;
    public static final String obj_ID_KEY = "obj_ID";
    /**
     * tbl_SAMPLEVIEWSTATUS is the last of thirty-two columns, so the highest valid index is 31.
     */
    public static final int tbl_SAMPLEVIEWSTATUS = 31;
    public static final String tbl_SAMPLEVIEWSTATUS_KEY = "tbl_SAMPLEVIEWSTATUS";
    /**
     * The DBID argument filters on obj.DBID, the database that owns each object.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
