/*
 * Keeps the name, SQL text and result layout of a query that takes a list of column IDs and
 * returns the STATUS 1 ZDBColumn rows that ZDBDervRefColumns records as referring to any of them.
 * Callers supply COLIDS under the name and type held in ARGS, then read each row's ID, column
 * name, formula and display formula by the index or key constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDENTDERVCOLS {

	public ZDBGETDEPENDENTDERVCOLS() {}
	public static final String QUERY_NAME = "ZDBGetDependentDervCols";
	/**
	 * Filtering on REFERREDCOL while joining on COLUMNID yields the referring columns, not the
	 * referred ones.
	 */
	public static final String TEMPLATE_QUERY = "select zdbcol.ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns ref on ref.COLUMNID = zdbcol.ID" +
											" inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where ref.REFERREDCOL in (${COLIDS:NUMBER_ARRAY}) and zdbcol.STATUS = 1";
	public static final String DUMMY_QUERY = "select zdbcol.ID, cd.COLUMN_NAME, zdbcol.FORMULA, zdbcol.DISP_FORMULA from ZDBColumn zdbcol inner join ZDBDervRefColumns ref on ref.COLUMNID = zdbcol.ID" +
											" inner join ColumnDetails cd on zdbcol.ID = cd.COLUMN_ID where ref.REFERREDCOL in (1,2,3) and zdbcol.STATUS = 1";
	public static final int zdbcol_ID = 0;
	public static final String zdbcol_ID_KEY = "zdbcol_ID";
	public static final int cd_COLUMN_NAME = 1;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int zdbcol_FORMULA = 2;
	public static final String zdbcol_FORMULA_KEY = "zdbcol_FORMULA";
	public static final int zdbcol_DISP_FORMULA = 3;
	public static final String zdbcol_DISP_FORMULA_KEY = "zdbcol_DISP_FORMULA";
	public static class ARGS {
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}
