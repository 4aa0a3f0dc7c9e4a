/*
 * PostgreSQL form of adding a favourite database. The conflict target (DBID,USER_ZUID) needs a
 * unique constraint on that pair. On a clash the update sets both columns to the values already
 * there, so a repeat call leaves one row.
 */
package com.zoho.reports.sql.constants;

public class ZRADDDBASFAVOURITE_PGSQL
{


	public static final String TEMPLATE_QUERY = "insert into ZRFavouriteDBs(DBID,USER_ZUID) values(${DBID:LONG},${USER_ZUID:LONG}) on conflict(DBID,USER_ZUID) do update set DBID = ${DBID:LONG}, USER_ZUID = ${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "insert into ZRFavouriteDBs(DBID,USER_ZUID) values(1,1) on conflict(DBID,USER_ZUID) do update set DBID = 1, USER_ZUID = 1";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRAddDBAsFavourite_pgsql";


}
