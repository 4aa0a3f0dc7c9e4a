/*
 * Constants for a named delete scoped by one workspace id and a list of recipient ids.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread share notifications of a workspace sent directly (GROUPID -1) to users removed from it.
 */
public class ZRREMOVESHAREDTOUSERNOTIFICATIONSFORREMOVEDUSER
{
	public static final String QUERY_NAME = "ZRRemoveSharedToUserNotificationsForRemovedUser";
	/**
	 * GROUPID -1 limits it to direct shares, so a user's notifications received through a group in
	 * the same workspace stay; read rows stay too.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where DBID = ${DBID:LONG} and GROUPID = -1 and TOZUID in (${ZUIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where DBID = 1 and GROUPID = -1 and TOZUID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
