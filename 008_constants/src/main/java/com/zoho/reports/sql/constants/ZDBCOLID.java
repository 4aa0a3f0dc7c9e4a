/*
 * Names a template that, within one database, finds the object with STATUS=1 that has a given
 * display name, then its ZDBTable, then the listed columns of that table. It returns their column
 * ids, table id and display names in ascending column id order.
 */
package com.zoho.reports.sql.constants;

public class ZDBCOLID {

	public static final String QUERY_NAME = "ZDBColId";

	/**
	 * TABLENAME is single-quoted inside the join condition, while COLNAME is an OBJECT_ARRAY that
	 * the dummy expands to "1","2","3" in double quotes. The join to ZDBColumn keeps only columns
	 * that have a ZDBColumn row.
	 */
	public static final String TEMPLATE_QUERY = "select COLUMN_ID,TABLE_ID,c.DISPLAY_NAME from ZDBDBObject a inner join ZDBTable b on a.ID = b.OBJID and a.DISPLAYNAME='${TABLENAME:STRING}' and a.STATUS=1 inner join ColumnDetails c on b.ID=c.TABLE_ID inner join ZDBColumn d on d.ID=c.COLUMN_ID WHERE c.DISPLAY_NAME in (${COLNAME:OBJECT_ARRAY}) and a.DBID=${DBID:LONG} order by COLUMN_ID asc";

	public static final String DUMMY_QUERY = "select COLUMN_ID,TABLE_ID,c.DISPLAY_NAME from ZDBDBObject a inner join ZDBTable b on a.ID = b.OBJID and a.DISPLAYNAME='STRING_TABLENAME' and a.STATUS=1 inner join ColumnDetails c on b.ID=c.TABLE_ID inner join ZDBColumn d on d.ID=c.COLUMN_ID WHERE c.DISPLAY_NAME in (\"1\",\"2\",\"3\") and a.DBID=1 order by COLUMN_ID asc";

	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String COLNAME = "COLNAME";
		public static final String COLNAME_TYPE = "OBJECT_ARRAY";
	}
	
	public static final int COLUMN_ID = 0;
	public static final String COLUMN_ID_KEY = "COLUMN_ID";

	public static final int TABLE_ID = 1;
	public static final String TABLE_ID_KEY = "TABLE_ID";

	/**
	 * Index 2 holds c.DISPLAY_NAME, which ties each returned id to one of the requested names.
	 */
	public static final int c_DISPLAY_NAME = 2;
	public static final String c_DISPLAY_NAME_KEY = "c_DISPLAY_NAME";

}
