/*
 * Returns the highest DERV_INDEX among the columns of one table.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAXDERVINDEX 
{

	public static final String QUERY_NAME = "ZDBGetMaxDervIndex";
	
	/**
	 * The TABLE_ID filter sits in the ON clause of an inner join, which limits rows just as a
	 * WHERE would. If the table has no columns, MAX gives a single NULL row.
	 */
	public static final String TEMPLATE_QUERY = "select max(DERV_INDEX) from ZDBColumn zdc inner join ColumnDetails cd on zdc.ID=cd.COLUMN_ID and cd.TABLE_ID=${TABLEID:LONG}";
	
	public static final String DUMMY_QUERY = "select max(DERV_INDEX) from ZDBColumn zdc inner join ColumnDetails cd on zdc.ID=cd.COLUMN_ID and cd.TABLE_ID=1";
	
	public static final int max_DERV_INDEX = 0;
	
	public static final String max_DERV_INDEX_KEY = "max_DERV_INDEX";

	
	
	public static class ARGS
	{
		public static final String TABLEID = "TABLEID";
		
		public static final String TABLEID_TYPE = "LONG";
	}
}
