/*
 * Marks a view, by OBJID, as a favourite of a user in ZRFavouriteViews. If the insert hits a
 * duplicate key, the MySQL update sets OBJID and USER_ZUID to the values just passed, so a repeat
 * call adds no second row.
 */
package com.zoho.reports.sql.constants;

public class ZRADDVIEWASFAVOURITE
{


	public static final String TEMPLATE_QUERY = "insert into ZRFavouriteViews(OBJID,USER_ZUID) values(${OBJID:LONG},${USER_ZUID:LONG}) on duplicate key update OBJID = ${OBJID:LONG}, USER_ZUID = ${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "insert into ZRFavouriteViews(OBJID,USER_ZUID) values(1,1) on duplicate key update OBJID = 1, USER_ZUID = 1";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRAddViewAsFavourite";


}
