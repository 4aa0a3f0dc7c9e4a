/*
 * Constants for one named delete whose only placeholder is a list of group ids.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread shared-to-group notifications of deleted groups.
 */
public class ZRREMOVESHAREDTOGROUPNOTIFICATIONSFORDELETEDGROUPS
{
	public static final String QUERY_NAME = "ZRRemoveSharedToGroupNotificationsForDeletedGroups";
	/**
	 * Removes across every view and workspace of those groups; rows already read are kept.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where GROUPID in (${GROUPIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where GROUPID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
	}
}
