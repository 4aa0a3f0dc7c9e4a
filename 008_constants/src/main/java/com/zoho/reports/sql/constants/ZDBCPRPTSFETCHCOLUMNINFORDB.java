/*
 * Holds a named query that reads caller-chosen fields for the columns of given tables and parent
 * views. It joins column details to the view, view object, foreign key, primary key, index and
 * constraint records. Unlike the status-filtered column-info query, it does not check ZDBColumn
 * STATUS. Columns of any status come back, as long as their view object has STATUS 1. The ARGS
 * pairs and result index describe this template.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFORDB {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfoRDB";

    /**
     * Left joins keep columns that have no key or index, with nulls in those fields. The OR join
     * can give one row per matched constraint, so a column with a primary key and an index yields
     * two rows.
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
                                               " where cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY})";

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
                                            " where cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3)";

    /**
     * Index 0 refers to the first field of the spliced COLNAMES list. The key equals the sample
     * name in DUMMY_QUERY.
     */
    public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY ="STRING_COLNAMES";

    /**
     * The name and type pairs mirror the three typed placeholders in TEMPLATE_QUERY.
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
