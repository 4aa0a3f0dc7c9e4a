/*
 * Holds a named query that reads caller-chosen fields for the columns of given tables and parent
 * views, joined to their view, view object and any key, index and constraint records. It joins one
 * constraint per row through coalesce. It does not filter on ZDBColumn STATUS. It sorts its result
 * by column id.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFORDB_OPT_PGSQL {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfoRDB_opt_pgsql";

    /**
     * Coalesce takes the foreign key id first, then the primary key id, then the index id. With
     * primary key 5 and index 9, only constraint 5 joins. Rows come back sorted by ZDBColumn ID.
     * Rows sharing an ID, from several indexes for example, keep no set order among themselves.
     */
    public static final String TEMPLATE_QUERY ="select ${COLNAMES:STRING}" + 
                                               " from ColumnDetails cd" + 
                                               " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" + 
                                               " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID" + 
                                               "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1" + 
                                               "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" + 
                                               " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" + 
                                               " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" + 
                                               " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID " + 
                                               " left join ConstraintDefinition cons " + 
                                               "  on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)" + 
                                               "where cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY}) order by zdc.ID";

    /**
     * In this fixed sample copy, COLNAMES becomes STRING_COLNAMES, each number array becomes
     * 1,2,3, and the same ordering is kept.
     */
    public static final String DUMMY_QUERY ="select STRING_COLNAMES" + 
                                            " from ColumnDetails cd" + 
                                            " inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID" + 
                                            " inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID" + 
                                            "   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1" + 
                                            "  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID" + 
                                            " left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID" + 
                                            " left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID" + 
                                            " left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID " + 
                                            " left join ConstraintDefinition cons " + 
                                            "  on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)" + 
                                            "where cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3) order by zdc.ID";

    /**
     * Index 0 is the first field of the spliced COLNAMES list. The key equals the sample name in
     * DUMMY_QUERY.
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
