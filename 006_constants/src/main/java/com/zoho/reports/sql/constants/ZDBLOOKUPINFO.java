/*
 * Holds a select that, for one parent view ID, lists each column with STATUS 1 and LOOKUPINFO 20
 * together with its related column. Each row gives the child column id and display name, the
 * parent table's display name and the parent column's display name. ZDBRelColInfo is joined twice
 * on the same relation: once to find the child column and once to find the other column. The index
 * constants follow the four selected aliases in order.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOOKUPINFO
{
	public static final String QUERY_NAME = "ZDBLookUpInfo";
	
	/**
	 * relcolc ties the child column to a ZDBTableRelInfo row. The second ZDBRelColInfo join takes
	 * every other column in that relation by requiring a different ColumnID, so a relation holding
	 * several other columns yields one row for each. The parent table comes from PARENT_TABLE, and
	 * STATUS 1 is required on the child column, its object, the relation, the parent object and
	 * the parent column.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBColumn.ID as \"column id\", ColumnDetails.DISPLAY_NAME as \"child colname\", objp.DISPLAYNAME as \"parenttable\", cdp.DISPLAY_NAME as \"parent col displayname\" from    ZDBColumn inner join ZDBTable  on ZDBColumn.PARENTVIEWID = ZDBTable.OBJID   join ZDBDBObject  on ZDBDBObject.ID=ZDBTable.OBJID   inner join ColumnDetails  on ColumnDetails.COLUMN_ID=ZDBColumn.ID   inner join ZDBRelColInfo relcolc on relcolc.ColumnID = ZDBColumn.ID  inner join ZDBTableRelInfo  on ZDBTableRelInfo.ID = relcolc.RelationID   inner join ZDBRelColInfo  on ZDBRelColInfo.ColumnID!=ZDBColumn.ID and ZDBRelColInfo.RelationID = ZDBTableRelInfo.ID   join ZDBTable tdp  on tdp.ID = ZDBTableRelInfo.PARENT_TABLE   join ZDBDBObject objp  on objp.ID = tdp.OBJID   join ColumnDetails cdp  on cdp.COLUMN_ID = ZDBRelColInfo.ColumnID   join ZDBColumn zcp on zcp.ID = cdp.COLUMN_ID    where ZDBColumn.LOOKUPINFO = 20 and ZDBColumn.STATUS = 1 and ZDBDBObject.STATUS = 1 and objp.STATUS = 1 and zcp.STATUS = 1 and ZDBTableRelInfo.STATUS=1 and ZDBColumn.PARENTVIEWID = ${OBJID:LONG};";
	
	public static final String DUMMY_QUERY = "select ZDBColumn.ID as \"column id\", ColumnDetails.DISPLAY_NAME as \"child colname\", objp.DISPLAYNAME as \"parenttable\", cdp.DISPLAY_NAME as \"parent col displayname\" from    ZDBColumn inner join ZDBTable  on ZDBColumn.PARENTVIEWID = ZDBTable.OBJID   join ZDBDBObject  on ZDBDBObject.ID=ZDBTable.OBJID   inner join ColumnDetails  on ColumnDetails.COLUMN_ID=ZDBColumn.ID   inner join ZDBRelColInfo relcolc on relcolc.ColumnID = ZDBColumn.ID  inner join ZDBTableRelInfo  on ZDBTableRelInfo.ID = relcolc.RelationID   inner join ZDBRelColInfo  on ZDBRelColInfo.ColumnID!=ZDBColumn.ID and ZDBRelColInfo.RelationID = ZDBTableRelInfo.ID   join ZDBTable tdp  on tdp.ID = ZDBTableRelInfo.PARENT_TABLE   join ZDBDBObject objp  on objp.ID = tdp.OBJID   join ColumnDetails cdp  on cdp.COLUMN_ID = ZDBRelColInfo.ColumnID   join ZDBColumn zcp on zcp.ID = cdp.COLUMN_ID    where ZDBColumn.LOOKUPINFO = 20 and ZDBColumn.STATUS = 1 and ZDBDBObject.STATUS = 1 and objp.STATUS = 1 and zcp.STATUS = 1 and ZDBTableRelInfo.STATUS=1 and ZDBColumn.PARENTVIEWID = 1;"; 
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}; 
	
	/**
	 * The SQL aliases such as "column id" are double-quoted and contain spaces. The key strings
	 * replace those spaces with underscores, as in column_id.
	 */
	public static final int column_id = 0;
	public static final String column_id_KEY = "column_id";
	
	public static final int child_colname = 1;
	public static final String child_colname_KEY = "child_colname";
	
	public static final int parenttable = 2;
	public static final String parenttable_KEY = "parenttable";
	
	public static final int parent_col_displayname = 3;
	public static final String parent_col_displayname_KEY = "parent_col_displayname";
};
