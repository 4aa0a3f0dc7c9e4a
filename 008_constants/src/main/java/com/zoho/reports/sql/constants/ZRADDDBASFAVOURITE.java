/*
 * Records a database as a favourite of a user in ZRFavouriteDBs. If the insert hits a duplicate
 * key, the MySQL update writes the passed DBID and USER_ZUID back, so a repeat call adds no second
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZRADDDBASFAVOURITE
{


	public static final String TEMPLATE_QUERY = "insert into ZRFavouriteDBs(DBID,USER_ZUID) values(${DBID:LONG},${USER_ZUID:LONG}) on duplicate key update DBID = ${DBID:LONG}, USER_ZUID = ${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "insert into ZRFavouriteDBs(DBID,USER_ZUID) values(1,1) on duplicate key update DBID = 1, USER_ZUID = 1";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRAddDBAsFavourite";


}
