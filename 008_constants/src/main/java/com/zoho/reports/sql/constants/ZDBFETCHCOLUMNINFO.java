/*
 * Holds the named template that reads details of active columns in a set of tables. It joins the
 * primary key, foreign key, index and constraint definitions of each column.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHCOLUMNINFO {

    public static final String QUERY_NAME = "ZDBFetchColumnInfo";

    /**
     * COLNAMES is spliced in as the whole select list, so the result columns depend on the caller.
     * The left joins can return several rows for one column, one per matching key, index or
     * constraint. A column with none of these still appears once, with NULLs.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING}  from ColumnDetails cd " +
        " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" +
        " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID " +
        "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1 " +
        "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" +
        " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" +
        " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" +
        " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID"+
        " left join ConstraintDefinition cons " +
        " on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID)" +
        " where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select STRING_COLNAMES  from ColumnDetails cd " +
            " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" +
            " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID " +
            "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1 " +
            "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" +
            " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" +
            " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" +
            " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID"+
            " left join ConstraintDefinition cons " +
            " on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID)" +
            " where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3)";

    /**
     * This constant refers only to the first selected column. Other columns chosen through
     * COLNAMES have no constant here.
     */
    public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

    public static class ARGS {

        public static final String COLNAMES = "COLNAMES";
        public static final String COLNAMES_TYPE = "STRING";

        /**
         * The TABLEIDS filter applies to cd.TABLE_ID. Columns pass only when zdc.STATUS and the
         * owning object's STATUS are both 1.
         */
        public static final String TABLEIDS = "TABLEIDS";
        public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";

    }
}
