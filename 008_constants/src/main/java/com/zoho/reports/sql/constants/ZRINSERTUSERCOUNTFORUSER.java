/*
 * Holds a MySQL-style upsert that sets the user count in ZRUserResource for one USER_ZUID, plus a
 * literal copy and its argument names.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTUSERCOUNTFORUSER {
	public static final String QUERY_NAME = "ZRInsertUserCountForUser";
	/**
	 * VALUES(NO_OF_USERS) refers to the value this statement tried to insert. An existing row
	 * takes the new count and keeps its other columns, such as NO_OF_DB.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_USERS )"
		+ " VALUES ( ${USER_ZUID:LONG}, ${NO_OF_USERS:LONG} )"
		+ "        ON DUPLICATE KEY UPDATE"
		+ "        NO_OF_USERS=VALUES(NO_OF_USERS)";

	public static final String DUMMY_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_USERS )"
		+ " VALUES ( 1, 1 )"
		+ "        ON DUPLICATE KEY UPDATE"
		+ "        NO_OF_USERS=VALUES(NO_OF_USERS)";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String NO_OF_USERS = "NO_OF_USERS";
		public static final String NO_OF_USERS_TYPE = "LONG";
	}
}
