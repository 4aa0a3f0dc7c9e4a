/*
 * Defines a PostgreSQL update that sets IS_READ to true on every generic notification addressed to
 * the given ZUID. With no result columns, only the query text and its LONG parameter are declared.
 */
package com.zoho.reports.sql.constants;

public class ZRMARKGENERICNOTIFICATIONSREAD_PGSQL {

	public static final String QUERY_NAME = "ZRMarkGenericNotificationsRead_pgsql";
	public static final String TEMPLATE_QUERY = "update ZRGlobalGenericNotifications set IS_READ=true where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZRGlobalGenericNotifications set IS_READ=true where TOZUID=1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
