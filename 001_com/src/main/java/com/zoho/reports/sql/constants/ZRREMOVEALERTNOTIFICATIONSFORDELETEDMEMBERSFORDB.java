/*
 * Named delete template over ZRGlobalAlertNotifications, limited to one workspace, the listed user
 * ids and unread rows.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread alert notifications of one workspace for users who lost access to it.
 */
public class ZRREMOVEALERTNOTIFICATIONSFORDELETEDMEMBERSFORDB
{
	public static final String QUERY_NAME = "ZRRemoveAlertNotificationsForDeletedMembersForDB";
	/**
	 * Notifications that were already read stay. The same users' notifications in other workspaces
	 * also stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAlertNotifications where DBID = ${DBID:LONG} and TOZUID in (${ZUIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAlertNotifications where DBID = 1 and TOZUID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
