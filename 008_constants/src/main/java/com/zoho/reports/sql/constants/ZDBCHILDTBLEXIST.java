/*
 * Names a template that counts ZDBColumn rows whose REFERREDCOL points at any column of the given
 * table, so a non-zero count means other columns refer to that table.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHILDTBLEXIST {

	public static final String QUERY_NAME = "ZDBChildTblExist";
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select count(*) from ColumnDetails cd inner join ZDBColumn zdbc on cd.COLUMN_ID = zdbc.REFERREDCOL where cd.TABLE_ID = ${TABLEID:LONG}";

	public static final String DUMMY_QUERY = "select count(*) from ColumnDetails cd inner join ZDBColumn zdbc on cd.COLUMN_ID = zdbc.REFERREDCOL where cd.TABLE_ID = 1";

	/**
	 * count is the only result column and sits at index 0.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";

}
