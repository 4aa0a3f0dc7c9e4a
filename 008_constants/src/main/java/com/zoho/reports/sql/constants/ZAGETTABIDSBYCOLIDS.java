/*
 * Holds a named query mapping each listed column ID to its table ID. Because COLUMN_ID is returned
 * alongside TABLE_ID, each row can be matched back to its input ID. IDs with no ColumnDetails row
 * are simply absent from the result.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTABIDSBYCOLIDS
{

	public static final String QUERY_NAME ="ZAGetTabIdsByColIDs";
	
	public static final String TEMPLATE_QUERY ="select COLUMN_ID , TABLE_ID   from ColumnDetails where COLUMN_ID IN (${COLUMNIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY ="select COLUMN_ID , TABLE_ID   from ColumnDetails where COLUMN_ID IN (1,2,3)";
	public static final int COLUMN_ID=0;
	public static final String COLUMN_ID_KEY ="COLUMN_ID";
	public static final int TABLE_ID=1;
	public static final String TABLE_ID_KEY ="TABLE_ID";
	public static class ARGS
	{
		public static final String COLUMNIDS="COLUMNIDS";
		public static final String COLUMNIDS_TYPE="NUMBER_ARRAY";
	}

}
