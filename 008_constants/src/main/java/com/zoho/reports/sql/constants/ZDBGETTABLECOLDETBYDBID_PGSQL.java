/*
 * Defines a query that lists column display names and column ids for every object in one database,
 * together with each object's display name and ZDBTable id. The only marker is ${DBID:LONG}, and
 * the result positions and keys match the per-object variant.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLECOLDETBYDBID_PGSQL
{
	public static final String QUERY_NAME = "ZDBGetTableColDetByDBID_pgsql";
	/**
	 * The joins and filters are the same as in ZDBGETTABLECOLDETBYDBIDANDOBJID_PGSQL, minus the
	 * ZDBDBObject.ID condition. One call therefore returns the columns of every matching object,
	 * and the ORDER BY groups them by object name.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DISPLAYNAME,ZDBTable.ID,ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ZDBDBObject inner join ZDBTable on ZDBDBObject.ID=ZDBTable.OBJId inner join ZDBColumn on ZDBTable.OBJID=ZDBColumn.PARENTVIEWID inner join ColumnDetails on ZDBColumn.ID=ColumnDetails.COLUMN_Id where ColumnDetails.COLUMN_NAME!='__ZDBID' AND ZDBColumn.STATUS=1 and (ZDBDBObject.TYPE=0 OR ZDBDBObject.TYPE=6) AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID=${DBID:LONG} order by ZDBDBObject.DISPLAYNAME ASC,ColumnDetails.DISPLAY_NAME ASC;";
	public static final String DUMMY_QUERY = "select ZDBDBObject.DISPLAYNAME,ZDBTable.ID,ColumnDetails.DISPLAY_NAME,ColumnDetails.COLUMN_ID from ZDBDBObject inner join ZDBTable on ZDBDBObject.ID=ZDBTable.OBJId inner join ZDBColumn on ZDBTable.OBJID=ZDBColumn.PARENTVIEWID inner join ColumnDetails on ZDBColumn.ID=ColumnDetails.COLUMN_Id where ColumnDetails.COLUMN_NAME!='__ZDBID' AND ZDBColumn.STATUS=1 and (ZDBDBObject.TYPE=0 OR ZDBDBObject.TYPE=6) AND ZDBDBObject.STATUS=1 AND ZDBDBObject.DBID=1 order by ZDBDBObject.DISPLAYNAME ASC,ColumnDetails.DISPLAY_NAME ASC;";
	
	/**
	 * Position 0 repeats on every column row, so each object's name appears once for each of its
	 * columns.
	 */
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
	}
}
