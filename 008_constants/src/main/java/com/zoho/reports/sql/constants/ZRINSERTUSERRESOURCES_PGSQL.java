/*
 * PostgreSQL form of the ZRUserResource upsert that sets both the database count and the user
 * count for one USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTUSERRESOURCES_PGSQL {
	public static final String QUERY_NAME = "ZRInsertUserResources_pgsql";
	/**
	 * On a USER_ZUID conflict, the EXCLUDED values replace both counts, so the row matches what a
	 * fresh insert would hold. This needs a unique index on USER_ZUID.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS )"
		+ " VALUES ( ${USER_ZUID:LONG}, ${NO_OF_DB:LONG}, ${NO_OF_USERS:LONG} )"
		+ "         ON CONFLICT (USER_ZUID) DO UPDATE SET"
		+ "         NO_OF_DB=EXCLUDED.NO_OF_DB , NO_OF_USERS=EXCLUDED.NO_OF_USERS";

	public static final String DUMMY_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS )"
		+ " VALUES ( 1, 1, 1 )"
		+ "         ON CONFLICT (USER_ZUID) DO UPDATE SET"
		+ "         NO_OF_DB=EXCLUDED.NO_OF_DB , NO_OF_USERS=EXCLUDED.NO_OF_USERS";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String NO_OF_USERS = "NO_OF_USERS";
		public static final String NO_OF_USERS_TYPE = "LONG";
		public static final String NO_OF_DB = "NO_OF_DB";
		public static final String NO_OF_DB_TYPE = "LONG";
	}
}
