package com.zoho.reports.sql.constants;

/**
 * Query Name : ZDBGetColNameByColID;
 * Query Description : get column display name by column ID from Column Details table.
 * Query (Template query) : select DISPLAY_NAME from ColumnDetails where COLUMN_ID=${COLUMNID:LONG}
 * Query (Dummy query) : select DISPLAY_NAME from ColumnDetails where COLUMN_ID=1
**/
public class ZDBGETCOLNAMEBYCOLID
{
	public static final String QUERY_NAME = "ZDBGetColNameByColID";
	/**
	 * Returns the display name; ZDBGetColNamesForColId reads COLUMN_NAME for the same id.
	 */
	public static final String TEMPLATE_QUERY = "select DISPLAY_NAME from ColumnDetails where COLUMN_ID=${COLUMNID:LONG}";
	public static final String DUMMY_QUERY = "select DISPLAY_NAME from ColumnDetails where COLUMN_ID=1";
	/**
	 * Unaliased column, so the key is the plain column name.
	 */
	public static final int DISPLAY_NAME=0;
	public static final String DISPLAY_NAME_KEY="DISPLAY_NAME";
	public static class ARGS
	{
		public static final String COLUMNID="COLUMNID";
		public static final String COLUMNID_TYPE="LONG";
	}
	
}
