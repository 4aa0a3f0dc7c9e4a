/*
 * Holds a named SQL query that reads column metadata for the given tables and parent views. It
 * uses the same joins and coalesce constraint lookup as ZDBCPRPTSFETCHCOLUMNINFO_OPT, plus a final
 * order by zdc.ID. ARGS pairs each ${NAME:TYPE} marker with its type, and DUMMY_QUERY shows the
 * text with literals filled in.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFO_OPT_PGSQL {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfo_opt_pgsql";

    /**
     * Since cd.COLUMN_ID equals zdc.ID, ordering by zdc.ID puts all rows of one column next to
     * each other. For example, a column listed in two IndexDefinition rows yields two adjacent
     * rows. Only rows whose ZDBColumn and ZDBDBObject have STATUS 1 are kept.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID  left join ConstraintDefinition cons   on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY}) order by zdc.ID";

    /**
     * Each NUMBER_ARRAY marker appears here as the list 1,2,3.
     */
    public static final String DUMMY_QUERY = "select STRING_COLNAMES from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID  left join ConstraintDefinition cons   on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3) order by zdc.ID";

    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

    public static final int STRING_COLNAMES = 0;

    public static class ARGS {

        public static final String COLNAMES = "COLNAMES";
        public static final String COLNAMES_TYPE = "STRING";
        public static final String TABLEIDS = "TABLEIDS";
        public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
        public static final String PARENTVIEWIDS = "PARENTVIEWIDS";
        public static final String PARENTVIEWIDS_TYPE = "NUMBER_ARRAY";
    }

}
