/*
 * Moves a user's ZDBNavigUserPref rows from OLD_OWNER_ZUID to NEW_OWNER_ZUID, limited to databases
 * with ZSOID OLD_OWNER_ZSOID. It is stored as a named template, a filled sample and its ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERNAVIGPREF
{
	public static final String QUERY_NAME = "ZDBUpdateUserNavigPref";

	/**
	 * As in the recent-items update, the ZSOID test in the inner join's on clause limits which
	 * preferences move. Rows of other users stay unchanged because of the where test on USER_ZUID.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBNavigUserPref b on a.ID=b.DBID and a.ZSOID=${OLD_OWNER_ZSOID:LONG} set b.USER_ZUID=${NEW_OWNER_ZUID:LONG} where b.USER_ZUID=${OLD_OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBNavigUserPref b on a.ID=b.DBID and a.ZSOID=1 set b.USER_ZUID=1 where b.USER_ZUID=1";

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
