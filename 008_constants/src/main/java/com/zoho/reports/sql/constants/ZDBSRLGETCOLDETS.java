/*
 * Holds a query that lists ID, SUBTYPE and display name for each ZDBColumn with STATUS 1 whose
 * PARENTVIEWID is the given OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLGETCOLDETS
{
	public static final String QUERY_NAME="ZDBSRLGetColDets";
	/**
	 * The inner join to ColumnDetails drops any column that has no details row, and an OBJID with
	 * no ZDBDBObject row returns nothing.
	 */
	public static final String TEMPLATE_QUERY="select zc.ID, zc.SUBTYPE, cd.DISPLAY_NAME from ZDBColumn zc join ColumnDetails cd on zc.ID = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.STATUS = 1 and  obj.ID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY="select zc.ID, zc.SUBTYPE, cd.DISPLAY_NAME from ZDBColumn zc join ColumnDetails cd on zc.ID = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where zc.STATUS = 1 and  obj.ID = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	/**
	 * Positions 0 to 2 match the order of the select list.
	 */
	public static final int zc_ID=0;
	public static final String zc_ID_KEY="zc_ID";
	public static final int zc_SUBTYPE=1;
	public static final String zc_SUBTYPE_KEY="zc_SUBTYPE";
	public static final int cd_DISPLAY_NAME=2;
	public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
}
