/*
 * Holds a named query that returns the display formula and display name of each formula-bearing
 * column with STATUS 1 whose parent view is a given object.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHNONAGGREGATEFORMULA{
	
	public static final String QUERY_NAME = "ZDBFetchNonAggregateFormula";
	/**
	 * zc.FORMULA is not null limits rows to formula columns, and the inner join on ColumnDetails
	 * drops any column without a details row.
	 */
	public static final String TEMPLATE_QUERY = "select zc.DISP_FORMULA , cd.DISPLAY_NAME  from ZDBColumn zc   inner join ZDBDBObject dbobj on zc.PARENTVIEWID=dbobj.ID    inner join ColumnDetails cd on cd.COLUMN_ID=zc.ID    where zc.FORMULA is not null and dbobj.ID=${OBJID:LONG} and zc.STATUS=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID" ;
		public static final String OBJID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "select zc.DISP_FORMULA , cd.DISPLAY_NAME  from ZDBColumn zc   inner join ZDBDBObject dbobj on zc.PARENTVIEWID=dbobj.ID    inner join ColumnDetails cd on cd.COLUMN_ID=zc.ID    where zc.FORMULA is not null and dbobj.ID=1 and zc.STATUS=1";
	/**
	 * zc_DISP_FORMULA is at index 0 and cd_DISPLAY_NAME at index 1.
	 */
	public static final int zc_DISP_FORMULA = 0;
	public static final String zc_DISP_FORMULA_KEY = "zc_DISP_FORMULA";
	public static final int cd_DISPLAY_NAME = 1;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

}
