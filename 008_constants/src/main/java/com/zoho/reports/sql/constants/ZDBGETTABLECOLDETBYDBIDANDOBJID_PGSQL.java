/*
 * Holds the text and result layout of one named SQL query. The query lists, for a single object in
 * a single database, each column's display name and column id, along with the object's display
 * name and its ZDBTable id. TEMPLATE_QUERY carries the ${DBID:LONG} and ${OBJID:LONG} markers, and
 * ARGS gives the name and type of each marker. The int constants are zero-based positions in the
 * select list, and each *_KEY string joins the table or alias name and the column name with an
 * underscore.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLECOLDETBYDBIDANDOBJID_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetTableColDetByDBIDAndOBJID_pgsql";
	/**
	 * A row is kept only when the column name is not '__ZDBID', ZDBColumn.STATUS is 1, the object
	 * TYPE is 0 or 6 and the object STATUS is 1. Rows are sorted by object display name and then
	 * by column display name.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DISPLAYNAME,ZDBTable.ID,ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ZDBDBObject inner join ZDBTable on ZDBDBObject.ID=ZDBTable.OBJId inner join ZDBColumn on ZDBTable.OBJID=ZDBColumn.PARENTVIEWID inner join ColumnDetails on ZDBColumn.ID=ColumnDetails.COLUMN_Id where ColumnDetails.COLUMN_NAME!='__ZDBID' AND ZDBColumn.STATUS=1 and (ZDBDBObject.TYPE=0 OR ZDBDBObject.TYPE=6) AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID=${DBID:LONG} AND ZDBDBObject.ID=${OBJID:LONG} order by ZDBDBObject.DISPLAYNAME ASC,ColumnDetails.DISPLAY_NAME ASC;";
	/**
	 * This is the same SQL as TEMPLATE_QUERY, with both LONG markers written as the literal 1.
	 */
	public static final String DUMMY_QUERY = "select ZDBDBObject.DISPLAYNAME,ZDBTable.ID,ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ZDBDBObject inner join ZDBTable on ZDBDBObject.ID=ZDBTable.OBJId inner join ZDBColumn on ZDBTable.OBJID=ZDBColumn.PARENTVIEWID inner join ColumnDetails on ZDBColumn.ID=ColumnDetails.COLUMN_Id where ColumnDetails.COLUMN_NAME!='__ZDBID' AND ZDBColumn.STATUS=1 and (ZDBDBObject.TYPE=0 OR ZDBDBObject.TYPE=6) AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID=1 AND ZDBDBObject.ID=1 order by ZDBDBObject.DISPLAYNAME ASC,ColumnDetails.DISPLAY_NAME ASC;";
	
	public static final int ZDBDBObject_DISPLAYNAME = 0;
	public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
	public static final int ZDBTable_ID = 1;
	public static final String ZDBTable_ID_KEY = "ZDBTable_ID";
	public static final int ColumnDetails_DISPLAY_NAME = 2;
	public static final String ColumnDetails_DISPLAY_NAME_KEY = "ColumnDetails_DISPLAY_NAME";
	public static final int ColumnDetails_COLUMN_ID = 3;
	public static final String ColumnDetails_COLUMN_ID_KEY = "ColumnDetails_COLUMN_ID";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
