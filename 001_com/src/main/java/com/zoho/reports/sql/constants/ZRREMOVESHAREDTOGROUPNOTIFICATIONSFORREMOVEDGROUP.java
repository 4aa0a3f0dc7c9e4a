/*
 * Constants for a named delete scoped by one workspace id (DBID) and a list of group ids.
 */
package com.zoho.reports.sql.constants;

/**
 * Drops the unread share notifications of a workspace sent through groups removed from it.
 */
public class ZRREMOVESHAREDTOGROUPNOTIFICATIONSFORREMOVEDGROUP
{
	public static final String QUERY_NAME = "ZRRemoveSharedToGroupNotificationsForRemovedGroup";
	/**
	 * Both conditions must hold, so notifications of the same groups in other workspaces stay, as
	 * do rows already read.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where DBID = ${DBID:LONG} and GROUPID in (${GROUPIDS:NUMBER_ARRAY}) and IS_READ = false";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where DBID = 1 and GROUPID in (1,2,3) and IS_READ = false";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
	}
}
