/*
 * Holds a named SQL template that lists every column of one table, given its id. Each row carries
 * the column's name, table name and display name, the foreign-key parent column and table, a
 * referred column, the subtype ids of the column and of that referred column, and the column id.
 * The int constants give each value's position in the select list, and the key strings name the
 * same positions. ARGS names the single long parameter.
 */
package com.zoho.reports.sql.constants;

public class ZAGETCOLDETAILSBYTABID
{
	public static final String QUERY_NAME = "ZAGetColDetailsByTabID";
	/**
	 * The inner joins drop any column that lacks a ZDBColumn row. The left joins leave PCOL,
	 * PTABLE, RCOL and the two subtype ids null when no foreign key, referred column or subtype
	 * exists.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,cd.DISPLAY_NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE, rcd.COLUMN_NAME RCOL , ZST1.ID , ZST2.ID  , cd.COLUMN_ID from ColumnDetails cd inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL left join ZDBSubType ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBColumn zdc2 on rcd.COLUMN_ID = zdc2.ID left join ZDBSubType ZST2 on ZST2.ID=zdc2.SUBTYPE where td.TABLE_ID=${TABLEID:LONG}";			//No I18N

	/**
	 * Same text with the table-id placeholder replaced by the literal 1.
	 */
	public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,cd.DISPLAY_NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE, rcd.COLUMN_NAME RCOL , ZST1.ID , ZST2.ID  , cd.COLUMN_ID from ColumnDetails cd inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL left join ZDBSubType ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBColumn zdc2 on rcd.COLUMN_ID = zdc2.ID left join ZDBSubType ZST2 on ZST2.ID=zdc2.SUBTYPE where td.TABLE_ID=1";			//No I18N

	public static final int cd_COLUMN_NAME = 0;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";								//No I18N

	public static final int td_TABLE_NAME = 1;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";								//No I18N

	public static final int cd_DISPLAY_NAME = 2;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";								//No I18N

	public static final int PCOL = 3;
	public static final String PCOL_KEY = "PCOL";								//No I18N

	public static final int PTABLE = 4;
	public static final String PTABLE_KEY = "PTABLE";								//No I18N

	public static final int RCOL = 5;
	public static final String RCOL_KEY = "RCOL";								//No I18N

	/**
	 * Both subtype ids come back under the bare label ID, so positions 6 and 7 are what tell the
	 * two apart.
	 */
	public static final int ZST1_ID = 6;
	public static final String ZST1_ID_KEY = "ZST1_ID";								//No I18N

	public static final int ZST2_ID = 7;
	public static final String ZST2_ID_KEY = "ZST2_ID";								//No I18N

	public static final int cd_COLUMN_ID = 8;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";								//No I18N

	public static class ARGS{
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
