/*
 * Holds one named column-metadata query as constants: a template whose ${NAME:TYPE} placeholders
 * are listed in ARGS, a filled-in sample, and the index and key of the result column. The query
 * returns the caller's COLNAMES list, with key, index and constraint data, for each column of the
 * given tables whose ZDBDBObject has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHCOLUMNINFORDB_OPT {
	public static final String QUERY_NAME = "ZDBFetchColumnInfoRDB_opt";

	/**
	 * coalesce joins only the first non-null of FK constraint id, PK id and index constraint id. A
	 * column that is both a primary key and indexed therefore gets just its PK constraint, but
	 * several index rows still repeat the column.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING}  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID) where cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY})";
    /**
     * Sample form: STRING_COLNAMES fills the select list and 1,2,3 fills the table ids.
     */
    public static final String DUMMY_QUERY = "select STRING_COLNAMES  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on cons.CONSTRAINT_ID=coalesce(fkDef.FK_CONSTRAINT_ID,pkDef.PK_ID,idx.INDEX_CONS_ID) where cd.TABLE_ID in (1,2,3)";
    
    public static class ARGS {
  	public static final String COLNAMES = "COLNAMES";
  	public static final String COLNAMES_TYPE = "STRING";
  	public static final String TABLEIDS = "TABLEIDS";
  	public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
    }
 
    public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

}
