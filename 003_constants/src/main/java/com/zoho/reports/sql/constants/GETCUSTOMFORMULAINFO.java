/*
 * Holds a query template that, for one ZDBColumn ID, returns its display name from ColumnDetails
 * and its DISP_FORMULA. It also returns the ID and OWNER_ZUID of the ZDBDBObject named by its
 * parentviewid, and gives the placeholder and the positions and keys of the four columns.
 */
package com.zoho.reports.sql.constants;

public class GETCUSTOMFORMULAINFO {
	
	public static final String QUERY_NAME = "GetCustomFormulaInfo";
	/*
	 *select cd.DISPLAY_NAME, zdc.DISP_FORMULA, zdbo.ID, zdbo.OWNER_ZUID from ZDBColumn zdc JOIN ColumnDetails cd ON zdc.ID=cd.COLUMN_ID JOIN ZDBDBObject zdbo on zdc.parentviewid=zdbo.id where zdc.id=${FORMULA_ID:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select cd.DISPLAY_NAME, zdc.DISP_FORMULA, zdbo.ID, zdbo.OWNER_ZUID from ZDBColumn zdc JOIN ColumnDetails cd ON zdc.ID=cd.COLUMN_ID JOIN ZDBDBObject zdbo on zdc.parentviewid=zdbo.id where zdc.id=${FORMULA_ID:LONG}";
	
	public final static String DUMMY_QUERY = "select cd.DISPLAY_NAME, zdc.DISP_FORMULA, zdbo.ID, zdbo.OWNER_ZUID from ZDBColumn zdc JOIN ColumnDetails cd ON zdc.ID=cd.COLUMN_ID JOIN ZDBDBObject zdbo on zdc.parentviewid=zdbo.id where zdc.id=1";
	
	public static class ARGS {
		public static final String FORMULA_ID = "FORMULA_ID";
		public static final String FORMULA_ID_TYPE = "LONG";
		
	}

	/**
	 * Both joins are inner, so a column lacking a ColumnDetails row or a matching parent object
	 * yields no row.
	 */
	public static final int cd_DISPLAY_NAME = 0;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int zdc_DISP_FORMULA = 1;
	public static final String zdc_DISP_FORMULA_KEY = "zdc_DISP_FORMULA";
	/**
	 * This is the parent object's ID reached through zdc.parentviewid, not the value passed as
	 * FORMULA_ID.
	 */
	public static final int zdbo_ID = 2;
	public static final String zdbo_ID_KEY = "zdbo_ID";
	public static final int zdbo_OWNER_ZUID = 3;
	public static final String zdbo_OWNER_ZUID_KEY = "zdbo_OWNER_ZUID";
}
