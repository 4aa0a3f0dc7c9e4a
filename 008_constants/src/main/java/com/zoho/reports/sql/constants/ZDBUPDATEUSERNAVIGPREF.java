/*
 * Moves navigation preferences from one user to another, limited to databases the old user owns.
 * The join keeps only ZDBNavigUserPref rows whose DBID is a ZDBDatabase owned by OLD_OWNER_ZUID
 * and whose USER_ZUID is that same user, then sets them to NEW_OWNER_ZUID. OLD_OWNER_ZUID appears
 * twice, and both take the same value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERNAVIGPREF {
	public static final String QUERY_NAME = "ZDBUpdateUserNavigPref";
	public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBNavigUserPref b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} set b.USER_ZUID=${NEW_OWNER_ZUID:LONG} where b.USER_ZUID=${OLD_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBNavigUserPref b on a.ID=b.DBID and a.OWNER_ZUID=1 set b.USER_ZUID=1 where b.USER_ZUID=1";

	public static class ARGS {
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
