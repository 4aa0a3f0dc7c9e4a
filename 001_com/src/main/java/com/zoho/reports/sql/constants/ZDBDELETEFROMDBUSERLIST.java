package com.zoho.reports.sql.constants;

/**
 * Removes the new owner, as a user of the old owner's account, from the workspace user rows
 * (ZRDatabaseUserList) before the account passes to them.
 */
public class ZDBDELETEFROMDBUSERLIST
{
	public static final String QUERY_NAME = "ZDBDeleteFromDBUserList";
	public static final String TEMPLATE_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID = ${OLD_OWNER_ZUID:LONG} and zul.USER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID = 1 and zul.USER_ZUID = 1";

	public static class ARGS
	{
		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
		public static final String OLD_OWNER_ZUID_TYPE = "LONG";
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
