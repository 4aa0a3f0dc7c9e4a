package com.zoho.reports.sql.constants;

/**
 * Query Name : ZDBGetColNamesForColId;
 * Query Description : get the actual column name for the given column ID.
 * Query (Template query) : select COLUMN_NAME from ColumnDetails where COLUMN_ID=${COLID:LONG}
 * Query (Dummy query) : select COLUMN_NAME from ColumnDetails where COLUMN_ID=1
**/
public class ZDBGETCOLNAMESFORCOLID
{
	public static final String QUERY_NAME = "ZDBGetColNamesForColId";
	/**
	 * Returns the stored COLUMN_NAME, not DISPLAY_NAME.
	 */
	public static final String TEMPLATE_QUERY = "select COLUMN_NAME from ColumnDetails where COLUMN_ID=${COLID:LONG}";
	public static final String DUMMY_QUERY = "select COLUMN_NAME from ColumnDetails where COLUMN_ID=1";
	/**
	 * Single-column result, so index 0 is the only position.
	 */
	public static final int COLUMN_NAME=0;
	public static final String COLUMN_NAME_KEY="COLUMN_NAME";
	public static class ARGS
	{
		public static final String COLID="COLID";
		public static final String COLID_TYPE="LONG";
	}
	
}
