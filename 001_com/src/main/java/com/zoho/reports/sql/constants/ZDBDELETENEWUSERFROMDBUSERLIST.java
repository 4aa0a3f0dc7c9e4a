package com.zoho.reports.sql.constants;

/**
 * Removes the workspace user rows (ZRDatabaseUserList) of the users of the account that takes over
 * another (as ZDBDeleteFromDatabaseUserList).
 */
public class ZDBDELETENEWUSERFROMDBUSERLIST
{
	public static final String QUERY_NAME = "ZDBDeleteNewUserFromDBUserList";
	public static final String TEMPLATE_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID = 1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
