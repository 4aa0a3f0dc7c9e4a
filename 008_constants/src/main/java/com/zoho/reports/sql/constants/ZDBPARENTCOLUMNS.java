/*
 * Holds a named SQL template that returns the display names of columns with STATUS 1 whose parent
 * view is in a given ID list, with a filled-in sample, the argument names and the result position.
 */
package com.zoho.reports.sql.constants;

public class ZDBPARENTCOLUMNS
{

	public static final String QUERY_NAME = "ZDBParentColumns";
	
	/**
	 * The join to ZDBDBObject keeps only views whose object STATUS is 1 or 0, so a view with any
	 * other status adds no names even when its ID is passed.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS in (1,0) where zdc.STATUS=1 and zdc.PARENTVIEWID in (${TABLEIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME from ColumnDetails cd inner join  ZDBColumn zdc on cd.COLUMN_ID=zdc.ID inner join ZDBView zv on zv.ID=zdc.PARENTVIEWID inner join  ZDBDBObject zdbob on zdbob.ID=zv.ID and zdbob.STATUS in (1,0) where zdc.STATUS=1 and zdc.PARENTVIEWID in (1,2,3)";
	
	
public static class ARGS
{	
	public static final String TABLEIDS = "TABLEIDS";
	public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
}
	
	public static final int cd_DISPLAY_NAME = 0;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

}
