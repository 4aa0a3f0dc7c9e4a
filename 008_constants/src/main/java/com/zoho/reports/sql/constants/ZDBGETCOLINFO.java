/*
 * Lists every column whose PARENTVIEWID equals OBJID, with its ID, SUBTYPE, table ID, column name
 * and table name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOLINFO
{
	public static final String QUERY_NAME = "ZDBGetColInfo";
	/**
	 * This query has no STATUS filter. Its inner joins drop any column that has no ColumnDetails
	 * row, or whose table has no TableDetails row.
	 */
	public static final String TEMPLATE_QUERY = "select zc.ID, zc.SUBTYPE, cd.TABLE_ID, cd.COLUMN_NAME,td.TABLE_NAME from ZDBColumn zc join ColumnDetails cd on zc.ID = cd.COLUMN_ID join TableDetails td on td.TABLE_ID = cd.TABLE_ID where zc.PARENTVIEWID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select zc.ID, zc.SUBTYPE, cd.TABLE_ID, cd.COLUMN_NAME,td.TABLE_NAME from ZDBColumn zc join ColumnDetails cd on zc.ID = cd.COLUMN_ID join TableDetails td on td.TABLE_ID = cd.TABLE_ID where zc.PARENTVIEWID = 1";
	/**
	 * The indexes 0 to 4 follow the select-list order.
	 */
	public static final int zc_ID=0;
	public static final int zc_SUBTYPE=1;
	public static final int cd_TABLE_ID=2;
	public static final int cd_COLUMN_NAME=3;
	public static final int td_TABLE_NAME=4;
	public static final String zc_ID_KEY="zc_ID";
	public static final String zc_SUBTYPE_KEY="zc_SUBTYPE";
	public static final String cd_TABLE_ID_KEY="cd_TABLE_ID";
	public static final String cd_COLUMN_NAME_KEY="cd_COLUMN_NAME";
	public static final String td_TABLE_NAME_KEY="td_TABLE_NAME";
	public static class ARGS
	{
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
	}
	
}
