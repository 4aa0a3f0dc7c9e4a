/*
 * Keeps a query that takes a table ID and returns name, formula, ID and display formula of each
 * formula column of that table, ordered by DERV_INDEX. Unlike ZDBGetDerivedFields, it tests
 * neither the column's STATUS nor a view object, and it accepts a parent view object with STATUS 1
 * or 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERIVEDFIELDSFORTRASH {

	public ZDBGETDERIVEDFIELDSFORTRASH() {}
	public static final String QUERY_NAME = "ZDBGetDerivedFieldsForTrash";
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME, zdc.FORMULA, cd.COLUMN_ID, zdc.DISP_FORMULA from ZDBView zdv inner join ColumnDetails cd on cd.TABLE_ID= zdv.TABLEID inner join ZDBColumn zdc on (zdc.ID=cd.COLUMN_ID) and (zdc.FORMULA IS NOT NULL) left join ZDBDBObject zdbobj on zdc.PARENTVIEWID=zdbobj.ID where TABLE_ID = ${TABLEID:LONG} and zdbobj.STATUS in (1,0) order by DERV_INDEX asc";
	public static final String DUMMY_QUERY = "select cd.COLUMN_NAME, zdc.FORMULA, cd.COLUMN_ID, zdc.DISP_FORMULA from ZDBView zdv inner join ColumnDetails cd on cd.TABLE_ID= zdv.TABLEID inner join ZDBColumn zdc on (zdc.ID=cd.COLUMN_ID) and (zdc.FORMULA IS NOT NULL) left join ZDBDBObject zdbobj on zdc.PARENTVIEWID=zdbobj.ID where TABLE_ID = 1 and zdbobj.STATUS in (1,0) order by DERV_INDEX asc";
	/**
	 * Only positions 0 to 3 exist here; the view ID and display name that the other derived-field
	 * queries return are not selected.
	 */
	public static final int cd_COLUMN_NAME = 0;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int zdc_FORMULA = 1;
	public static final String zdc_FORMULA_KEY = "zdc_FORMULA";
	public static final int cd_COLUMN_ID = 2;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int zdc_DISP_FORMULA = 3;
	public static final String zdc_DISP_FORMULA_KEY = "zdc_DISP_FORMULA";
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
