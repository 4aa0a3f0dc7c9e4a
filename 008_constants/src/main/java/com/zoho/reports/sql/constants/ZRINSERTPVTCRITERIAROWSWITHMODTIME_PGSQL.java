/*
 * PostgreSQL form of the same pivot-criteria upsert: it stamps MODTIME on one row per distinct
 * DBID from ZAFormatTable entries with a '#FFFFFF' background.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTPVTCRITERIAROWSWITHMODTIME_PGSQL {
	public static final String QUERY_NAME = "ZRInsertPvtCriteriaRowsWithModTime_pgsql";
	/**
	 * ON CONFLICT (DBID) needs a unique index or constraint on DBID, or PostgreSQL rejects the
	 * statement. On a conflict, only MODIFIED_TIME changes, to the same MODTIME that a new row
	 * would get.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAPivotFormatCriteria "
		+ "SELECT DISTINCT ft.DBID, ${MODTIME:LONG} "
		+ "FROM ZAFormatTable ft LEFT JOIN ZAPivotFormatCriteria pfc ON ft.DBID = pfc.DBID "
		+ "WHERE ft.BGCOLOR = '#FFFFFF' "
		+ "ON CONFLICT (DBID) DO UPDATE SET MODIFIED_TIME = ${MODTIME:LONG}";

	public static final String DUMMY_QUERY = "INSERT INTO ZAPivotFormatCriteria "
		+ "SELECT DISTINCT ft.DBID, 1 "
		+ "FROM ZAFormatTable ft LEFT JOIN ZAPivotFormatCriteria pfc ON ft.DBID = pfc.DBID "
		+ "WHERE ft.BGCOLOR = '#FFFFFF' "
		+ "ON CONFLICT (DBID) DO UPDATE SET MODIFIED_TIME = 1";

	public static class ARGS {
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
