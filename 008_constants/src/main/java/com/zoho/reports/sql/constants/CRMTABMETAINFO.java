/*
 * Gathers column metadata for a set of active DB objects. Each object ID is joined through ZDBView
 * to its table in TableDetails and ZDBTable, then to every ColumnDetails row of that table and its
 * ZDBColumn record. Each result row describes one column: object and table ids, table name, object
 * display name, column name, display name, column id, SUBTYPE and LOOKUPINFO. These are read by
 * the nine indexes below.
 */
package com.zoho.reports.sql.constants;

public class CRMTABMETAINFO {
	public static final String QUERY_NAME = "CRMTabMetaInfo";
	/**
	 * A column is left out when its ZDBColumn STATUS is 0 or TOBELISTED is not true. Because every
	 * join is inner, an object with no remaining columns, or with no view or table row, yields no
	 * rows at all.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID  , ZDBT.ID , td.TABLE_NAME , dbobj.DISPLAYNAME ,  cd.COLUMN_NAME , cd.DISPLAY_NAME,cd.COLUMN_ID,zdc.SUBTYPE,zdc.LOOKUPINFO from ZDBDBObject dbobj   inner join ZDBView zdv on zdv.ID = dbobj.ID  inner join TableDetails td on td.TABLE_ID=zdv.TABLEID inner join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID inner join ColumnDetails cd on cd.TABLE_ID=td.TABLE_ID  inner join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and zdc.STATUS !=0 and zdc.TOBELISTED = true where dbobj.ID in (${OBJIDS:NUMBER_ARRAY})  and dbobj.STATUS=1";
	public static final String DUMMY_QUERY = "select dbobj.ID  , ZDBT.ID , td.TABLE_NAME , dbobj.DISPLAYNAME ,  cd.COLUMN_NAME , cd.DISPLAY_NAME,cd.COLUMN_ID,zdc.SUBTYPE,zdc.LOOKUPINFO from ZDBDBObject dbobj   inner join ZDBView zdv on zdv.ID = dbobj.ID  inner join TableDetails td on td.TABLE_ID=zdv.TABLEID inner join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID inner join ColumnDetails cd on cd.TABLE_ID=td.TABLE_ID  inner join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and zdc.STATUS !=0 and zdc.TOBELISTED = true where dbobj.ID in (1,2,3)  and dbobj.STATUS=1";

	public static class ARGS {
		/**
		 * OBJIDS is a NUMBER_ARRAY filling IN (...), as the 1,2,3 in DUMMY_QUERY shows.
		 */
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

	/**
	 * Indexes 0 to 8 follow the SELECT order. dbobj_ID and ZDBT_ID both hold an ID and are told
	 * apart only by their alias prefix.
	 */
	public static final int dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";

	public static final int ZDBT_ID = 1;
	public static final String ZDBT_ID_KEY = "ZDBT_ID";

	public static final int td_TABLE_NAME = 2;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static final int dbobj_DISPLAYNAME = 3;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int cd_COLUMN_NAME = 4;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

	public static final int cd_DISPLAY_NAME = 5;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int cd_COLUMN_ID = 6;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";

	public static final int zdc_SUBTYPE = 7;
	public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";

	public static final int zdc_LOOKUPINFO = 8;
	public static final String zdc_LOOKUPINFO_KEY = "zdc_LOOKUPINFO";

}
