/*
 * Defines a delete that removes account action notifications matching all three LONG parameters:
 * recipient ZUID, ACTION and ZSOID. It returns no columns, so only the query text and the argument
 * names and types are defined.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEACCOUNTACTIONNOTIFICATIONS {

	public static final String QUERY_NAME = "ZRRemoveAccountActionNotifications";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAccountActionNotifications where TOZUID=${ZUID:LONG} and ACTION=${ACTION:LONG} and ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAccountActionNotifications where TOZUID=1 and ACTION=1 and ZSOID=1";

	public static class ARGS {
		public static final String ACTION = "ACTION";
		public static final String ACTION_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
