package com.zoho.reports.sql.constants;

/**
 * Drops the unread notifications of a view shared directly (GROUPID -1) to the given users, once that sharing is removed.
 */
public class ZRREMOVESHAREDTOUSERNOTIFICATIONSFORDELETEDSHARING
{
	public static final String QUERY_NAME = "ZRRemoveSharedToUserNotificationsForDeletedSharing";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where VIEWID = ${OBJID:LONG} and GROUPID = -1 and TOZUID in (${ZUIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where VIEWID = 1 and GROUPID = -1 and TOZUID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
