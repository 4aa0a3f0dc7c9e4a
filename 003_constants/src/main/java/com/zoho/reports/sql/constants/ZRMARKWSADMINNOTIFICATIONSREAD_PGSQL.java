/*
 * Defines a PostgreSQL update that marks share notifications for the given ZUID as read. It
 * touches only rows where VIEWID and GROUPID are both -1, so notifications carrying a specific
 * view or group keep their IS_READ value.
 */
package com.zoho.reports.sql.constants;

public class ZRMARKWSADMINNOTIFICATIONSREAD_PGSQL {

	public static final String QUERY_NAME = "ZRMarkWSAdminNotificationsRead_pgsql";
	public static final String TEMPLATE_QUERY = "update ZRGlobalShareNotifications set IS_READ=true where TOZUID=${ZUID:LONG} and VIEWID = -1 and GROUPID = -1";
	public static final String DUMMY_QUERY = "update ZRGlobalShareNotifications set IS_READ=true where TOZUID=1 and VIEWID = -1 and GROUPID = -1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
