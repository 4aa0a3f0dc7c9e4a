/*
 * Holds a named query returning, for each listed column ID, the OBJID of its table. The LEFT JOIN
 * keeps a column even when its TABLE_ID has no ZDBTable row. In that case OBJID comes back null
 * instead of the row being dropped.
 */
package com.zoho.reports.sql.constants;

public class ZAGETTABOBJIDSBYCOLIDS
{

	public static final String QUERY_NAME ="ZAGetTabObjIdsByColIDs";
	
	public static final String TEMPLATE_QUERY ="select COLUMN_ID , OBJID   from ColumnDetails cd left join ZDBTable zt on cd.TABLE_ID=zt.ID where COLUMN_ID IN (${COLUMNIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY ="select COLUMN_ID , OBJID   from ColumnDetails cd left join ZDBTable zt on cd.TABLE_ID=zt.ID where COLUMN_ID IN (1,2,3)";
	public static final int COLUMN_ID=0;
	public static final String COLUMN_ID_KEY ="COLUMN_ID";
	public static final int OBJID=1;
	public static final String OBJID_KEY ="OBJID";
	public static class ARGS
	{
		public static final String COLUMNIDS="COLUMNIDS";
		public static final String COLUMNIDS_TYPE="NUMBER_ARRAY";
	}

}
