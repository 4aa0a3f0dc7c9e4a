/*
 * Lists the lookup columns of one table, meaning those with LOOKUPINFO 20, together with the table
 * and column each one points to. It starts from the child column and follows ZDBRelColInfo to its
 * ZDBTableRelInfo relation. It then takes the relation's other ZDBRelColInfo entry as the parent
 * column and joins up to its ZDBTable and ZDBDBObject to read display names.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOOKUPINFO {

	public static final String QUERY_NAME = "ZDBLookUpInfo";

	/**
	 * The parent side is found by ColumnID != the child ID within the same RelationID, so a
	 * relation with two other columns yields two rows for one child. PARENT_TABLE is matched to
	 * ZDBTable.ID, not to an object ID. The child and parent columns, both objects and the
	 * relation must all have STATUS 1, or the row is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBColumn.ID 'column id', ColumnDetails.DISPLAY_NAME 'child colname', objp.DISPLAYNAME 'parenttable', cdp.DISPLAY_NAME 'parent col displayname' from    ZDBColumn inner join ZDBTable  on ZDBColumn.PARENTVIEWID = ZDBTable.OBJID   join ZDBDBObject  on ZDBDBObject.ID=ZDBTable.OBJID   inner join ColumnDetails  on ColumnDetails.COLUMN_ID=ZDBColumn.ID   inner join ZDBRelColInfo relcolc on relcolc.ColumnID = ZDBColumn.ID  inner join ZDBTableRelInfo  on ZDBTableRelInfo.ID = relcolc.RelationID   inner join ZDBRelColInfo  on ZDBRelColInfo.ColumnID!=ZDBColumn.ID and ZDBRelColInfo.RelationID = ZDBTableRelInfo.ID   join ZDBTable tdp  on tdp.ID = ZDBTableRelInfo.PARENT_TABLE   join ZDBDBObject objp  on objp.ID = tdp.OBJID   join ColumnDetails cdp  on cdp.COLUMN_ID = ZDBRelColInfo.ColumnID   join ZDBColumn zcp on zcp.ID = cdp.COLUMN_ID    where ZDBColumn.LOOKUPINFO = 20 and ZDBColumn.STATUS = 1 and ZDBDBObject.STATUS = 1 and objp.STATUS = 1 and zcp.STATUS = 1 and ZDBTableRelInfo.STATUS=1 and ZDBColumn.PARENTVIEWID = ${OBJID:LONG};";

	public static final String DUMMY_QUERY = "select ZDBColumn.ID 'column id', ColumnDetails.DISPLAY_NAME 'child colname', objp.DISPLAYNAME 'parenttable', cdp.DISPLAY_NAME 'parent col displayname' from    ZDBColumn inner join ZDBTable  on ZDBColumn.PARENTVIEWID = ZDBTable.OBJID   join ZDBDBObject  on ZDBDBObject.ID=ZDBTable.OBJID   inner join ColumnDetails  on ColumnDetails.COLUMN_ID=ZDBColumn.ID   inner join ZDBRelColInfo relcolc on relcolc.ColumnID = ZDBColumn.ID  inner join ZDBTableRelInfo  on ZDBTableRelInfo.ID = relcolc.RelationID   inner join ZDBRelColInfo  on ZDBRelColInfo.ColumnID!=ZDBColumn.ID and ZDBRelColInfo.RelationID = ZDBTableRelInfo.ID   join ZDBTable tdp  on tdp.ID = ZDBTableRelInfo.PARENT_TABLE   join ZDBDBObject objp  on objp.ID = tdp.OBJID   join ColumnDetails cdp  on cdp.COLUMN_ID = ZDBRelColInfo.ColumnID   join ZDBColumn zcp on zcp.ID = cdp.COLUMN_ID    where ZDBColumn.LOOKUPINFO = 20 and ZDBColumn.STATUS = 1 and ZDBDBObject.STATUS = 1 and objp.STATUS = 1 and zcp.STATUS = 1 and ZDBTableRelInfo.STATUS=1 and ZDBColumn.PARENTVIEWID = 1;";

	/**
	 * The select uses quoted aliases that contain spaces, such as 'column id', and each key
	 * replaces those spaces with underscores.
	 */
	public static final int column_id = 0;


	public static final String column_id_KEY = "column_id";

	public static final int child_colname = 1;


	public static final String child_colname_KEY = "child_colname";

	public static final int parenttable = 2;


	public static final String parenttable_KEY = "parenttable";

	public static final int parent_col_displayname = 3;


	public static final String parent_col_displayname_KEY = "parent_col_displayname";


	public static class ARGS{

		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";


	}


}
