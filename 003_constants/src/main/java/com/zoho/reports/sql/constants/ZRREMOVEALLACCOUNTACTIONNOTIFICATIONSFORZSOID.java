/*
 * Defines a delete that removes every account action notification with the given ACTION in the
 * given ZSOID. It has no TOZUID condition, so rows for all recipients go, unlike
 * ZRREMOVEACCOUNTACTIONNOTIFICATIONS.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEALLACCOUNTACTIONNOTIFICATIONSFORZSOID {

	public static final String QUERY_NAME = "ZRRemoveAllAccountActionNotificationsForZsoId";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAccountActionNotifications where ACTION=${ACTION:LONG} and ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAccountActionNotifications where ACTION=1 and ZSOID=1";

	public static class ARGS {
		public static final String ACTION = "ACTION";
		public static final String ACTION_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}
}
