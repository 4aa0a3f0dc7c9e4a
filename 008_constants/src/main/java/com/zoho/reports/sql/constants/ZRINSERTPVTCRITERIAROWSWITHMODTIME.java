/*
 * Holds a MySQL-style upsert that stamps MODTIME on ZAPivotFormatCriteria for each distinct DBID
 * whose ZAFormatTable background is '#FFFFFF'. It also holds a literal-valued copy of the
 * statement and its one argument.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTPVTCRITERIAROWSWITHMODTIME {
	public static final String QUERY_NAME = "ZRInsertPvtCriteriaRowsWithModTime";
	/**
	 * MODTIME appears twice, so new rows and rows whose key already exists get the same time. On a
	 * duplicate key, only MODIFIED_TIME is rewritten.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAPivotFormatCriteria "
		+ "SELECT DISTINCT ft.DBID, ${MODTIME:LONG} "
		+ "FROM ZAFormatTable ft LEFT JOIN ZAPivotFormatCriteria pfc ON ft.DBID = pfc.DBID "
		+ "WHERE ft.BGCOLOR = '#FFFFFF' "
		+ "ON DUPLICATE KEY UPDATE MODIFIED_TIME = ${MODTIME:LONG}";

	public static final String DUMMY_QUERY = "INSERT INTO ZAPivotFormatCriteria "
		+ "SELECT DISTINCT ft.DBID, 1 "
		+ "FROM ZAFormatTable ft LEFT JOIN ZAPivotFormatCriteria pfc ON ft.DBID = pfc.DBID "
		+ "WHERE ft.BGCOLOR = '#FFFFFF' "
		+ "ON DUPLICATE KEY UPDATE MODIFIED_TIME = 1";

	public static class ARGS {
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
