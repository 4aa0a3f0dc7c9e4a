/*
 * Deletes ZDBUserList rows by OWNER_ZUID. ZDBDeleteNewUserFromDBUserList finds its rows by joining
 * ZDBUserList, so it has to run first, or those rows remain.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the users of the account that takes over another.
 */
public class ZDBDELETENEWUSERFROMUSERLIST
{
	public static final String QUERY_NAME = "ZDBDeleteNewUserFromUserList";
	public static final String TEMPLATE_QUERY = "delete from ZDBUserList where OWNER_ZUID = ${NEW_OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBUserList where OWNER_ZUID = 1";

	public static class ARGS
	{
		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
		public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	}
}
