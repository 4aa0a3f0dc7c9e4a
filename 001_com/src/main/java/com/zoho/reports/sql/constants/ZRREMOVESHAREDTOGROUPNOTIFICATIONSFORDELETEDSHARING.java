package com.zoho.reports.sql.constants;

/**
 * Drops the unread notifications of a view shared to the given groups, once that sharing is removed.
 */
public class ZRREMOVESHAREDTOGROUPNOTIFICATIONSFORDELETEDSHARING
{
	public static final String QUERY_NAME = "ZRRemoveSharedToGroupNotificationsForDeletedSharing";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where VIEWID = ${OBJID:LONG} and GROUPID in (${GROUPIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where VIEWID = 1 and GROUPID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
	}
}
