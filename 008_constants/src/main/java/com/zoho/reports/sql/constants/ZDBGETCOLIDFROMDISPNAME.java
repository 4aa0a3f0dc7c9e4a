/*
 * Returns the ZDBColumn ID of the column under view OBJID that has STATUS 1 and the given display
 * name in ColumnDetails.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOLIDFROMDISPNAME
{
	public static final String QUERY_NAME = "ZDBGetColIdFromDispName";
	/**
	 * The placeholder here is spelled DISPLAY_NAME, so ARGS.DISPLAY_NAME must be used to fill it.
	 */
	public static final String TEMPLATE_QUERY = "select a.ID from ZDBColumn a inner join ColumnDetails b on a.ID=b.COLUMN_ID where a.PARENTVIEWID = ${OBJID:LONG} and a.STATUS = 1 and b.DISPLAY_NAME='${DISPLAY_NAME:STRING}'";
	public static final String DUMMY_QUERY = "select a.ID from ZDBColumn a inner join ColumnDetails b on a.ID=b.COLUMN_ID where a.PARENTVIEWID = 1 and a.STATUS = 1 and b.DISPLAY_NAME='STRING_DISPLAY_NAME'";
	public static final int a_ID=0;
	public static final String a_ID_KEY="a_ID";
	public static class ARGS
	{
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
		public static final String DISPLAY_NAME="DISPLAY_NAME";
		public static final String DISPLAY_NAME_TYPE="STRING";
	}
	
}
