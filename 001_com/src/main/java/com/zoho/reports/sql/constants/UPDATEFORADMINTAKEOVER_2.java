package com.zoho.reports.sql.constants;

/**
 * Moves the columnar rows of a table keyed by ZUID (ColDBConfiguredDatabases, the materialization
 * settings) from the old account owner to the new one.
 */
public class UPDATEFORADMINTAKEOVER_2
{
	public static final String QUERY_NAME = "UpdateForAdminTakeOver_2";
	public static final String TEMPLATE_QUERY = "update ${TABLE_NAME:IDENTIFIER} set ZUID = ${NEW_ZUID:LONG} where ZUID = ${OLD_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update T_1 set ZUID = 1 where ZUID = 1";

	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "IDENTIFIER";
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}
}
