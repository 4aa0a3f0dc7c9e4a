/*
 * Holds the name, SQL text, argument metadata and result positions for listing the foreign-key
 * column pairs of one database's table relations. Each row links a local column id (CHILD) to that
 * column's REFERREDCOL value (PARENT) and the relation id.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCONSTRAINTCOLRELID
{
	
	public static final String QUERY_NAME = "ZRConstraintColRelID";
	/**
	 * The join path runs from relation info with STATUS=1 through its constraint, FK definition
	 * and FK column definitions to the local column. It then goes up through the view, database
	 * object and database, each tested for STATUS=1 where shown. A relation with two FK columns
	 * gives two rows.
	 */
	public static final String TEMPLATE_QUERY = "select zdc.ID as CHILD, zdc.REFERREDCOL as PARENT , zr.ID  from  ZDBTableRelInfo zr  inner join ConstraintDefinition cons on cons.CONSTRAINT_ID=zr.CONSTRAINT_ID  and zr.STATUS = 1 inner join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=cons.CONSTRAINT_ID inner join FKColumnDefinition fkColDef on fkColDef.FK_CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID inner join ColumnDetails cd on cd.COLUMN_ID=fkColDef.FK_LOCAL_COL_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS=1 inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join ZDBDBObject dbobj on dbobj.ID=zv.ID and dbobj.STATUS=1  inner join ZDBDatabase db on db.ID=dbobj.DBID and db.STATUS=1  where db.ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select zdc.ID as CHILD, zdc.REFERREDCOL as PARENT , zr.ID  from  ZDBTableRelInfo zr  inner join ConstraintDefinition cons on cons.CONSTRAINT_ID=zr.CONSTRAINT_ID  and zr.STATUS = 1 inner join FKDefinition fkDef on fkDef.FK_CONSTRAINT_ID=cons.CONSTRAINT_ID inner join FKColumnDefinition fkColDef on fkColDef.FK_CONSTRAINT_ID=fkDef.FK_CONSTRAINT_ID inner join ColumnDetails cd on cd.COLUMN_ID=fkColDef.FK_LOCAL_COL_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS=1 inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join ZDBDBObject dbobj on dbobj.ID=zv.ID and dbobj.STATUS=1  inner join ZDBDatabase db on db.ID=dbobj.DBID and db.STATUS=1  where db.ID=1";
	

	//Arguments

	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}
	/**
	 * CHILD and PARENT come from the as aliases, so their keys carry no table prefix.
	 */
	public static final int CHILD = 0;
	public static final String CHILD_KEY = "CHILD";
	public static final int PARENT = 1;
	public static final String PARENT_KEY = "PARENT";
	/**
	 * zr.ID has no alias, so its key at index 2 follows the alias_column form.
	 */
	public static final int zr_ID = 2;
	public static final String zr_ID_KEY = "zr_ID";

}
