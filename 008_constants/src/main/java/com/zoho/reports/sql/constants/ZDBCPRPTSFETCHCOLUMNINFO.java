/*
 * Holds a named query that reads caller-chosen fields for the columns of given tables and parent
 * views. It joins column details to the column's view and view object, and to any foreign key,
 * primary key, index and constraint records. The select list is spliced from COLNAMES, and the two
 * filters take number arrays. Only columns whose ZDBColumn STATUS is 1 and whose view object has
 * STATUS 1 are returned. The ARGS pairs and the result index all describe this one template.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFO {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfo";

    /**
     * Left joins keep columns that have no foreign key, primary key or index, with nulls in those
     * fields. The OR join on ConstraintDefinition matches any of three ids, so a column with both
     * a primary key and an index yields two rows, one for each constraint.
     */
    public static final String TEMPLATE_QUERY ="select ${COLNAMES:STRING} " + 
                                               " from ColumnDetails cd " + 
                                               " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" + 
                                               " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID " + 
                                               "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1 " + 
                                               "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" + 
                                               " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" + 
                                               " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" + 
                                               " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID" + 
                                               " left join ConstraintDefinition cons on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) " + 
                                               " where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY})";

    /**
     * In this fixed sample copy, COLNAMES becomes STRING_COLNAMES and each number array becomes
     * 1,2,3.
     */
    public static final String DUMMY_QUERY ="select STRING_COLNAMES " + 
                                            " from ColumnDetails cd " + 
                                            " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" + 
                                            " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID " + 
                                            "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1 " + 
                                            "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" + 
                                            " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" + 
                                            " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" + 
                                            " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID" + 
                                            " left join ConstraintDefinition cons on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) " + 
                                            " where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3)";

    /**
     * Position 0 is the first field of the spliced COLNAMES list. The key equals the sample name
     * used in DUMMY_QUERY.
     */
    public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY ="STRING_COLNAMES";

    /**
     * Each name and type pair mirrors one of the three typed placeholders in TEMPLATE_QUERY.
     */
    public static class ARGS
    {

        public static final String COLNAMES = "COLNAMES";

        public static final String COLNAMES_TYPE ="STRING";

        public static final String TABLEIDS = "TABLEIDS";

        public static final String TABLEIDS_TYPE ="NUMBER_ARRAY";

        public static final String PARENTVIEWIDS = "PARENTVIEWIDS";

        public static final String PARENTVIEWIDS_TYPE ="NUMBER_ARRAY";
    }

}
