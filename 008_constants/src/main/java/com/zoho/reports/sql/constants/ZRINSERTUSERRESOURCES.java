/*
 * Holds a MySQL-style upsert that writes both the database count and the user count for one
 * USER_ZUID into ZRUserResource. It also holds a literal copy and its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTUSERRESOURCES {
	public static final String QUERY_NAME = "ZRInsertUserResources";
	/**
	 * On a duplicate key, both counts are replaced by the values just supplied. For example, an
	 * existing row (7, 2, 5) called with NO_OF_DB 3 and NO_OF_USERS 9 becomes (7, 3, 9).
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS )"
		+ " VALUES ( ${USER_ZUID:LONG}, ${NO_OF_DB:LONG}, ${NO_OF_USERS:LONG} )"
		+ "  ON DUPLICATE KEY UPDATE"
		+ "  NO_OF_DB=VALUES(NO_OF_DB) , NO_OF_USERS=VALUES(NO_OF_USERS)";

	public static final String DUMMY_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS )"
		+ " VALUES ( 1, 1, 1 )"
		+ "  ON DUPLICATE KEY UPDATE"
		+ "  NO_OF_DB=VALUES(NO_OF_DB) , NO_OF_USERS=VALUES(NO_OF_USERS)";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String NO_OF_USERS = "NO_OF_USERS";
		public static final String NO_OF_USERS_TYPE = "LONG";
		public static final String NO_OF_DB = "NO_OF_DB";
		public static final String NO_OF_DB_TYPE = "LONG";
	}
}
