/*
 * Holds a named SQL query that reads column metadata for the given tables and parent views,
 * ordered by zdc.ID. It matches ZDBCPRPTSFETCHCOLUMNINFO_OPT_PGSQL except for how
 * ConstraintDefinition is joined. ARGS pairs each ${NAME:TYPE} marker with its type, and
 * DUMMY_QUERY carries the same text with literals filled in.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFO_PGSQL {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfo_pgsql";

    /**
     * The constraint join is an OR of three matches instead of coalesce, so each matching
     * constraint gives its own row. A column that is both a primary key and indexed, with
     * differing PK_ID and INDEX_CONS_ID, yields one row for each of the two constraints; the
     * coalesce form yields only the first. COLNAMES must use the aliases declared here.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING}  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID)  where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY}) order by zdc.ID";

    public static final String DUMMY_QUERY = "select STRING_COLNAMES  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID)  where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3) order by zdc.ID";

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
