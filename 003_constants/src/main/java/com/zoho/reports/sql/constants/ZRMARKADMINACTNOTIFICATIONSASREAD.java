/*
 * Defines an update that sets IS_READ to 1 on every account action notification addressed to the
 * given ZUID. It selects no columns, so only the text and its one LONG parameter are declared.
 */
package com.zoho.reports.sql.constants;

public class ZRMARKADMINACTNOTIFICATIONSASREAD {

	public static final String QUERY_NAME = "ZRMarkAdminActNotificationsAsRead";
	public static final String TEMPLATE_QUERY = "update ZRGlobalAccountActionNotifications set IS_READ=1 where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZRGlobalAccountActionNotifications set IS_READ=1 where TOZUID=1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
