/*
 * Named delete template over ZRGlobalAlertNotifications, limited to one view, the listed user ids
 * and unread rows.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread alert notifications of one view for users who lost access to it.
 */
public class ZRREMOVEALERTNOTIFICATIONSFORDELETEDMEMBERSFOROBJECT
{
	public static final String QUERY_NAME = "ZRRemoveAlertNotificationsForDeletedMembersForObject";
	/**
	 * Notifications that were already read stay. The same users' notifications on other views also
	 * stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAlertNotifications where OBJID = ${OBJID:LONG} and TOZUID in (${ZUIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAlertNotifications where OBJID = 1 and TOZUID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
