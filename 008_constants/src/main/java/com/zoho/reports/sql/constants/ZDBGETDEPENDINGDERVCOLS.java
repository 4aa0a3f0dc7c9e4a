/*
 * Keeps a query that takes a list of column IDs and returns the display names of the STATUS 1
 * columns that those columns refer to in ZDBDervRefColumns; the single result sits at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDINGDERVCOLS {

	public ZDBGETDEPENDINGDERVCOLS() {}
	public static final String QUERY_NAME = "ZDBGetDependingDervCols";
	/**
	 * This runs opposite to ZDBGetDependentDervCols: it filters on COLUMNID and joins on
	 * REFERREDCOL, so the given IDs are the referring columns.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME from ZDBColumn zdbcol   inner join ZDBDervRefColumns zdbrc on zdbcol.ID=zdbrc.REFERREDCOL   inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID   where zdbrc.COLUMNID in(${COLIDS:NUMBER_ARRAY}) and zdbcol.STATUS=1";
	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME from ZDBColumn zdbcol   inner join ZDBDervRefColumns zdbrc on zdbcol.ID=zdbrc.REFERREDCOL   inner join ColumnDetails cd on cd.COLUMN_ID=zdbcol.ID   where zdbrc.COLUMNID in(1,2,3) and zdbcol.STATUS=1";
	public static final int cd_DISPLAY_NAME = 0;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static class ARGS {
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}
