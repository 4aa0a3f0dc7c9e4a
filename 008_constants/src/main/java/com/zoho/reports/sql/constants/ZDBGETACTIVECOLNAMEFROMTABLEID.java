/*
 * Names a query that returns the COLUMN_NAME of each column in one table whose ZDBColumn row has
 * STATUS 1 and no FORMULA.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVECOLNAMEFROMTABLEID {

	public static final String QUERY_NAME = "ZDBGetActiveColNameFromTableID";

	/**
	 * The inner join drops ColumnDetails rows with no ZDBColumn match, and FORMULA IS NULL keeps
	 * only columns without a formula.
	 */
	public static final String TEMPLATE_QUERY = "select COLUMN_NAME from ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID where cd.TABLE_ID = ${TABLEID:LONG} and zc.STATUS = 1 and zc.FORMULA IS NULL";

	public static final String DUMMY_QUERY = "select COLUMN_NAME from ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID where cd.TABLE_ID = 1 and zc.STATUS = 1 and zc.FORMULA IS NULL";

	//Column names
	public static final int COLUMN_NAME = 0;
	public static final String COLUMN_NAME_KEY = "COLUMN_NAME";

	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}

}
