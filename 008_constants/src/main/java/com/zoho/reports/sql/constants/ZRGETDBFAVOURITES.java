/*
 * Holds constants for a query that lists the DBID of every ZRFavouriteDBs row for one USER_ZUID.
 * It returns one row per stored entry, with the id read at index 0 under the key DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBFAVOURITES {
	public static final String QUERY_NAME = "ZRGetDBFavourites";
	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select DBID from ZRFavouriteDBs where USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select DBID from ZRFavouriteDBs where USER_ZUID=1";
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
}
