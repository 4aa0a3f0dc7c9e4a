/*
 * Holds one named SQL query that reads column metadata: ColumnDetails rows joined to their
 * ZDBColumn, parent ZDBView and its ZDBDBObject, then left-joined to any foreign key, primary key,
 * index and constraint definitions. ARGS names each ${NAME:TYPE} marker of TEMPLATE_QUERY with its
 * type, and DUMMY_QUERY carries the same text with literal values in those places.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHCOLUMNINFO_OPT {

    public static final String QUERY_NAME = "ZDBCpRptsFetchColumnInfo_opt";

    /**
     * The select list is the COLNAMES text itself, so it must be written with the aliases cd, zdc,
     * zv, zdbob, fkColDef, pkDef, fkDef, idx and cons. coalesce takes the first non-null of the
     * foreign key, primary key and index constraint IDs. A column with both a primary key and an
     * index therefore joins only the primary key's constraint row. A column with none of them
     * keeps its row, with null cons values.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID  left join ConstraintDefinition cons   on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select STRING_COLNAMES from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID   inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1  left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID  left join ConstraintDefinition cons   on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID)where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3)";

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
