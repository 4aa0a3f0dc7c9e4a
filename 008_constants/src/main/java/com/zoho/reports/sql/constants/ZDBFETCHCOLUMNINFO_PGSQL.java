/*
 * Holds one named column-metadata query as constants: template placeholders listed in ARGS, a
 * filled-in sample, and the index and key of the result column. The query returns the caller's
 * COLNAMES list for columns of the given tables where both the ZDBColumn and its ZDBDBObject have
 * STATUS 1, ordered by column id.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHCOLUMNINFO_PGSQL {
	public static final String QUERY_NAME = "ZDBFetchColumnInfo_pgsql";

	/**
	 * The OR join can attach several ConstraintDefinition rows to one column; for example, a
	 * primary key that is also indexed gives two rows. order by zdc.ID keeps those repeats
	 * together, and the left joins keep columns that have no key or index.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING}  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) where zdc.STATUS=1 and cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY}) order by zdc.ID";
    /**
     * Sample form with STRING_COLNAMES in the select list and table ids 1,2,3.
     */
    public static final String DUMMY_QUERY = "select STRING_COLNAMES  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) where zdc.STATUS=1 and cd.TABLE_ID in (1,2,3) order by zdc.ID";
    
    public static class ARGS {
  	public static final String COLNAMES = "COLNAMES";
  	public static final String COLNAMES_TYPE = "STRING";
  	public static final String TABLEIDS = "TABLEIDS";
  	public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
    }
 
    public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

}
