/*
 * Moves a user's ZDBRecentItems rows from OLD_OWNER_ZUID to NEW_OWNER_ZUID, limited to databases
 * with ZSOID OLD_OWNER_ZSOID. It is stored as a named template, a filled sample and its ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERECENTITEMS
{
	public static final String QUERY_NAME = "ZDBUpdateRecentItems";

	/**
	 * The ZSOID test sits in the inner join's on clause. For an inner join this filters the same
	 * way as putting it in where, so items of databases in other ZSOIDs keep their owner.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBRecentItems b on  a.ID=b.DBID and a.ZSOID=${OLD_OWNER_ZSOID:LONG} set b.USER_ZUID=${NEW_OWNER_ZUID:LONG} where b.USER_ZUID=${OLD_OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBRecentItems b on  a.ID=b.DBID and a.ZSOID=1 set b.USER_ZUID=1 where b.USER_ZUID=1";

	public static class ARGS
	{
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";

		public static final String OLD_OWNER_ZUID_TYPE = "LONG";

		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";

		public static final String NEW_OWNER_ZUID_TYPE = "LONG";

		public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";

		public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
	}
}
