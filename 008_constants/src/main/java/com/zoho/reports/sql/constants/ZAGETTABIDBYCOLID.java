/*
 * Holds a named query returning the TABLE_ID of each ColumnDetails row whose COLUMN_ID is in a
 * numeric list. There is no DISTINCT, so columns of the same table yield repeated table IDs, and
 * unknown IDs yield no row.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTABIDBYCOLID
{

	public static final String QUERY_NAME ="ZAGetTabIdByColID";
	
	public static final String TEMPLATE_QUERY ="select TABLE_ID  from ColumnDetails where COLUMN_ID IN (${COLUMNIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY ="select TABLE_ID  from ColumnDetails where COLUMN_ID IN (1,2,3)";
	public static final int TABLE_ID=0;
	public static final String TABLE_ID_KEY ="TABLE_ID";
	public static class ARGS
	{
		public static final String COLUMNIDS="COLUMNIDS";
		public static final String COLUMNIDS_TYPE="NUMBER_ARRAY";
	}

}
