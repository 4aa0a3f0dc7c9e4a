/*
 * Holds one named column-metadata query as constants: a template whose ${NAME:TYPE} placeholders
 * are listed in ARGS, a filled-in sample, and the index and key of the result column. The query
 * selects the caller's COLNAMES list for every column of the given tables whose ZDBDBObject has
 * STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHCOLUMNINFORDB {
	public static final String QUERY_NAME = "ZDBFetchColumnInfoRDB";

	/**
	 * The left joins keep columns that have no key or index. The OR join can match several
	 * ConstraintDefinition rows, so a column that is both a key and indexed may come back once per
	 * match.
	 */
	public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING}  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) where cd.TABLE_ID in (${TABLEIDS:NUMBER_ARRAY})";
    /**
     * Same text as the template, with COLNAMES shown as STRING_COLNAMES and the id list as 1,2,3.
     */
    public static final String DUMMY_QUERY = "select STRING_COLNAMES  from ColumnDetails cd  inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS=1   left join FKColumnDefinition fkColDef on fkColDef.FK_LOCAL_COL_ID=cd.COLUMN_ID left join PKDefinition pkDef on pkDef.PK_COLUMN_ID=cd.COLUMN_ID left join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=fkColDef.FK_CONSTRAINT_ID left join IndexDefinition idx on idx.COLUMN_ID = cd.COLUMN_ID left join ConstraintDefinition cons  on (cons.CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID) OR (cons.CONSTRAINT_ID=pkDef.PK_ID) OR (cons.CONSTRAINT_ID=idx.INDEX_CONS_ID) where cd.TABLE_ID in (1,2,3)";
	
	public static class ARGS {
		public static final String COLNAMES = "COLNAMES";
  		public static final String COLNAMES_TYPE = "STRING";
  		public static final String TABLEIDS = "TABLEIDS";
  		public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
	}
 
	public static final int STRING_COLNAMES = 0;
    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

}
