/*
 * Constants for a named delete with a long group id and a list of recipient ids.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread shared-to-group notifications of one group for members removed from it.
 */
public class ZRREMOVESHAREDTOGROUPNOTIFICATIONSFORDELETEDMEMBERS
{
	public static final String QUERY_NAME = "ZRRemoveSharedToGroupNotificationsForDeletedMembers";
	/**
	 * Same filter as ZRREMOVEGROUPNOTIFICATIONSFORDELETEDMEMBERS but on
	 * ZRGlobalShareNotifications; read rows stay, e.g. group 1 with recipients 1,2,3 in
	 * DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where GROUPID = ${GROUPID:LONG} and TOZUID in (${ZUIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where GROUPID = 1 and TOZUID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
