/*
 * Defines the named query that looks up a formula column by its name, within a table picked by
 * display name and database id, and returns its metadata. ZDBFormatColumn rows are joined to their
 * formula in ZDBFormulaColumn, then through ZDBFCRef to the parent view in ZDBDBObject, and to the
 * type row in ZDBSubType. A caller binds COLUMN_NAME and TABLE_NAME as strings and DBID as a long,
 * then reads fields by the index constants or their keys. All joins are inner, so an empty result
 * means no matching column on that table.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKAGGREGATECOLUMNEXISTONTABLE
{
    /**
     * TABLE_NAME and COLUMN_NAME are matched against display and column names as text, while DBID
     * narrows the search to one database.
     */
    public static class ARGS
    {
        public static final String TABLE_NAME = "TABLE_NAME";
        public static final String TABLE_NAME_TYPE = "STRING";
        public static final String COLUMN_NAME = "COLUMN_NAME";
        public static final String COLUMN_NAME_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCheckAggregateColumnExistOnTable";
    /**
     * The COLUMN_NAME and TABLE_NAME slots sit inside single quotes written in the template and
     * must equal COLUMNNAME and DISPLAYNAME exactly. DBID is unquoted. Rows come back sorted by
     * VIEWINDEX ascending. More than one row can return when several format rows or same-named
     * views match.
     */
    public static final String TEMPLATE_QUERY = "select zfc.ID,obj.DISPLAYNAME as \"TableName\",zfc.COLUMNNAME,"+
                                 "   zdst.NAME as \"ColumnType\",formatcol.VIEWINDEX,formatcol.VISIBLE,"+
                                 "   zfc.SUBTYPE,zdst.METADATA,zfc.FORMULA,"+
                                 "   zfc.DESCRIPTION, formatcol.CURRENCY_FORMAT,zfcr.PARENTVIEWID,"+
                                 "   zdst.SQLTYPE,formatcol.VISIBLE"+
                                 "   from ZDBFormatColumn formatcol"+
                                 "   inner join ZDBFormulaColumn zfc on zfc.ID=formatcol.FORMULA_ID"+
                                 "   inner join ZDBFCRef zfcr  on zfcr.FORMULA_ID=formatcol.FORMULA_ID"+
                                 "   inner join ZDBSubType zdst on zdst.ID = zfc.SUBTYPE"+
                                 "   inner join ZDBDBObject obj on obj.id=zfcr.PARENTVIEWID"+
                                 "   where zfc.COLUMNNAME=\'${COLUMN_NAME:STRING}\' AND obj.DISPLAYNAME=\'${TABLE_NAME:STRING}\' AND obj.DBID= ${DBID:LONG} order by formatcol.VIEWINDEX asc";
    /**
     * Same select with the string slots written as STRING_COLUMN_NAME and STRING_TABLE_NAME and
     * DBID as 1.
     */
    public static final String DUMMY_QUERY = "select zfc.ID,obj.DISPLAYNAME as \"TableName\",zfc.COLUMNNAME,"+
                                 "   zdst.NAME as \"ColumnType\",formatcol.VIEWINDEX,formatcol.VISIBLE,"+
                                 "   zfc.SUBTYPE,zdst.METADATA,zfc.FORMULA,"+
                                 "   zfc.DESCRIPTION, formatcol.CURRENCY_FORMAT,zfcr.PARENTVIEWID,"+
                                 "   zdst.SQLTYPE,formatcol.VISIBLE"+
                                 "   from ZDBFormatColumn formatcol"+
                                 "   inner join ZDBFormulaColumn zfc on zfc.ID=formatcol.FORMULA_ID"+
                                 "   inner join ZDBFCRef zfcr  on zfcr.FORMULA_ID=formatcol.FORMULA_ID"+
                                 "   inner join ZDBSubType zdst on zdst.ID = zfc.SUBTYPE"+
                                 "   inner join ZDBDBObject obj on obj.id=zfcr.PARENTVIEWID"+
                                 "   where zfc.COLUMNNAME=\'STRING_COLUMN_NAME\' AND obj.DISPLAYNAME=\'STRING_TABLE_NAME\' AND obj.DBID= 1 order by formatcol.VIEWINDEX asc";

    /**
     * Result positions follow the select list from 0. A qualified column such as zfc.ID gets the
     * key zfc_ID, which joins the alias and column name with an underscore.
     */
    public static final int zfc_ID = 0;
    public static final String zfc_ID_KEY = "zfc_ID";
    /**
     * Aliased columns use their alias instead: obj.DISPLAYNAME AS "TableName" is index 1 with key
     * TableName, and zdst.NAME AS "ColumnType" is index 3 with key ColumnType.
     */
    public static final int TableName = 1;
    public static final String TableName_KEY = "TableName";
    public static final int zfc_COLUMNNAME = 2;
    public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";
    public static final int ColumnType = 3;
    public static final String ColumnType_KEY = "ColumnType";
    public static final int formatcol_VIEWINDEX = 4;
    public static final String formatcol_VIEWINDEX_KEY = "formatcol_VIEWINDEX";
    public static final int formatcol_VISIBLE = 5;
    public static final String formatcol_VISIBLE_KEY = "formatcol_VISIBLE";
    public static final int zfc_SUBTYPE = 6;
    public static final String zfc_SUBTYPE_KEY = "zfc_SUBTYPE";
    public static final int zdst_METADATA = 7;
    public static final String zdst_METADATA_KEY = "zdst_METADATA";
    public static final int zfc_FORMULA = 8;
    public static final String zfc_FORMULA_KEY = "zfc_FORMULA";
    public static final int zfc_DESCRIPTION = 9;
    public static final String zfc_DESCRIPTION_KEY = "zfc_DESCRIPTION";
    /**
     * CURRENCY_FORMAT comes from the format row, not the formula row, as do VIEWINDEX and both
     * VISIBLE values.
     */
    public static final int formatcol_CURRENCY_FORMAT = 10;
    public static final String formatcol_CURRENCY_FORMAT_KEY = "formatcol_CURRENCY_FORMAT";
    /**
     * Through the join, this equals obj.id, the id of the table matched by display name.
     */
    public static final int zfcr_PARENTVIEWID = 11;
    public static final String zfcr_PARENTVIEWID_KEY = "zfcr_PARENTVIEWID";
    public static final int zdst_SQLTYPE = 12;
    public static final String zdst_SQLTYPE_KEY = "zdst_SQLTYPE";
    /**
     * formatcol.VISIBLE appears twice in the select list, at index 5 and again last at index 13.
     * The second one gets the separate key formatcol_VISIBLE_3, so each position has its own key.
     */
    public static final int formatcol_VISIBLE_3 = 13;
    public static final String formatcol_VISIBLE_3_KEY = "formatcol_VISIBLE_3";
}
