/*
 * Holds the query that lists the display name, id, column name and MAX_SIZE of the columns of one
 * table from ColumnDetails, joined through ZDBColumn to its parent ZDBDBObject.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLECOLDETAILS
{
    public static final String QUERY_NAME="ZDBGetTableColDetails";

    /**
     * Rows are kept only when both the ZDBColumn and its parent object (ZDBColumn.PARENTVIEWID =
     * ZDBDBObject.ID) have STATUS 1. A ColumnDetails entry with no matching ZDBColumn drops out of
     * the inner join. DUMMY_QUERY uses TABLE_ID 1.
     */
    public static final String TEMPLATE_QUERY="select cd.DISPLAY_NAME,cd.COLUMN_ID,cd.COLUMN_NAME,cd.MAX_SIZE from ColumnDetails cd inner join ZDBColumn zdbcol on cd.COLUMN_ID=zdbcol.ID inner join ZDBDBObject zdbobj  on zdbcol.PARENTVIEWID=zdbobj.ID where cd.TABLE_ID=${TABLEID:LONG} and zdbcol.STATUS=1 and zdbobj.STATUS=1;";
    public static final String DUMMY_QUERY="select cd.DISPLAY_NAME,cd.COLUMN_ID,cd.COLUMN_NAME,cd.MAX_SIZE from ColumnDetails cd inner join ZDBColumn zdbcol on cd.COLUMN_ID=zdbcol.ID inner join ZDBDBObject zdbobj  on zdbcol.PARENTVIEWID=zdbobj.ID where cd.TABLE_ID=1 and zdbcol.STATUS=1 and zdbobj.STATUS=1;";

    public static class ARGS
    {
        public static final String TABLEID="TABLEID";
        public static final String TABLEID_TYPE="LONG";
    }

    /**
     * Indexes 0 to 3 follow the select order; for example, cd_MAX_SIZE is 3 because MAX_SIZE is
     * the fourth column selected.
     */
    public static final int cd_DISPLAY_NAME =0;
    public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
    public static final int cd_COLUMN_ID =1;
    public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
    public static final int cd_COLUMN_NAME =2;
    public static final String cd_COLUMN_NAME_KEY="cd_COLUMN_NAME";
    public static final int cd_MAX_SIZE =3;
    public static final String cd_MAX_SIZE_KEY="cd_MAX_SIZE";
}
