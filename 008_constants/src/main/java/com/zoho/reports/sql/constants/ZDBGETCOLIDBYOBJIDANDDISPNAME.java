/*
 * Returns the COLUMN_ID of the column that has the given display name in the table whose ZDBTable
 * row has OBJID equal to the argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOLIDBYOBJIDANDDISPNAME
{
	public static final String QUERY_NAME = "ZDBGetColIDByObjIdAndDispName";
	/**
	 * DISPLAYNAME is quoted as a text literal. The string ends with a semicolon.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID from ColumnDetails cd join ZDBTable zt on cd.TABLE_ID=zt.ID where zt.OBJID=${OBJID:LONG} and cd.DISPLAY_NAME='${DISPLAYNAME:STRING}';";
	public static final String DUMMY_QUERY = "select cd.COLUMN_ID from ColumnDetails cd join ZDBTable zt on cd.TABLE_ID=zt.ID where zt.OBJID=1 and cd.DISPLAY_NAME='STRING_DISPLAYNAME';";
	/**
	 * The only result column is at index 0.
	 */
	public static final int cd_COLUMN_ID=0;
	public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
	public static class ARGS
	{
		public static final String DISPLAYNAME="DISPLAYNAME";
		public static final String DISPLAYNAME_TYPE="STRING";
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
	}
	
}
