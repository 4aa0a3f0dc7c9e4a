/*
 * Keeps a query that takes a table ID and lists each column of that table with a non-null formula
 * and STATUS not 0, once for each ZDBView row on that table, in ascending DERV_INDEX order. Each
 * row gives column name, formula, column ID, display formula, view ID and display name, read by
 * the index or key constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERIVEDFIELDS {

	public ZDBGETDERIVEDFIELDS() {}
	public static final String QUERY_NAME = "ZDBGetDerivedFields";
	/**
	 * Both ZDBDBObject joins are left joins, yet the WHERE requires STATUS 1 on each. A column
	 * with no parent view object, or a view with no object row, gets NULL there and is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME, zdc.FORMULA, cd.COLUMN_ID, zdc.DISP_FORMULA ,zdv.ID, cd.DISPLAY_NAME  from ZDBView zdv  inner join ColumnDetails cd on cd.TABLE_ID= zdv.TABLEID inner join ZDBColumn zdc on (zdc.ID=cd.COLUMN_ID) and (zdc.FORMULA IS NOT NULL)  and (zdc.STATUS != 0) left join ZDBDBObject zdbobj on zdc.PARENTVIEWID=zdbobj.ID left join ZDBDBObject obj2 on obj2.ID=zdv.ID  where TABLE_ID = ${TABLEID:LONG} and zdbobj.STATUS=1 and obj2.STATUS=1 order by DERV_INDEX asc";
	public static final String DUMMY_QUERY = "select cd.COLUMN_NAME, zdc.FORMULA, cd.COLUMN_ID, zdc.DISP_FORMULA ,zdv.ID, cd.DISPLAY_NAME  from ZDBView zdv  inner join ColumnDetails cd on cd.TABLE_ID= zdv.TABLEID inner join ZDBColumn zdc on (zdc.ID=cd.COLUMN_ID) and (zdc.FORMULA IS NOT NULL)  and (zdc.STATUS != 0) left join ZDBDBObject zdbobj on zdc.PARENTVIEWID=zdbobj.ID left join ZDBDBObject obj2 on obj2.ID=zdv.ID  where TABLE_ID = 1 and zdbobj.STATUS=1 and obj2.STATUS=1 order by DERV_INDEX asc";
	public static final int cd_COLUMN_NAME = 0;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int zdc_FORMULA = 1;
	public static final String zdc_FORMULA_KEY = "zdc_FORMULA";
	public static final int cd_COLUMN_ID = 2;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int zdc_DISP_FORMULA = 3;
	public static final String zdc_DISP_FORMULA_KEY = "zdc_DISP_FORMULA";
	public static final int zdv_ID = 4;
	public static final String zdv_ID_KEY = "zdv_ID";
	public static final int cd_DISPLAY_NAME = 5;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
