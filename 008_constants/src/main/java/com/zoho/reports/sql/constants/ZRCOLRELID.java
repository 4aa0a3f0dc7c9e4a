/*
 * Holds the name, SQL text, argument metadata and result positions for listing the relation-column
 * records of one database. Each row gives a column id, a relation id and the database id.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCOLRELID
{
	
	public static final String QUERY_NAME = "ZRColRelID";
	/**
	 * Each inner join drops a row unless the column, its ColumnDetails entry, its view, its
	 * database object and its database all exist, and the column, object and database have
	 * STATUS=1.
	 */
	public static final String TEMPLATE_QUERY = "select zrc.ColumnID , zrc.RelationID , db.ID from ZDBRelColInfo zrc inner join ZDBColumn zdc on zdc.ID=zrc.ColumnId and zdc.STATUS=1 inner join ColumnDetails cd on  cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join ZDBDBObject dbobj on dbobj.ID=zv.ID and dbobj.STATUS=1  inner join ZDBDatabase db on db.ID=dbobj.DBID and db.STATUS=1  where db.ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select zrc.ColumnID , zrc.RelationID , db.ID from ZDBRelColInfo zrc inner join ZDBColumn zdc on zdc.ID=zrc.ColumnId and zdc.STATUS=1 inner join ColumnDetails cd on  cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID    inner join ZDBDBObject dbobj on dbobj.ID=zv.ID and dbobj.STATUS=1  inner join ZDBDatabase db on db.ID=dbobj.DBID and db.STATUS=1  where db.ID=1";
	

	//Arguments

	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}
	/**
	 * The select order gives indexes 0, 1 and 2. Each key replaces the alias dot with an
	 * underscore, so zrc.ColumnID becomes zrc_ColumnID.
	 */
	public static final int zrc_ColumnID = 0;
	public static final String zrc_ColumnID_KEY = "zrc_ColumnID";
	public static final int zrc_RelationID = 1;
	public static final String zrc_RelationID_KEY = "zrc_RelationID";
	public static final int db_ID = 2;
	public static final String db_ID_KEY = "db_ID";

}
