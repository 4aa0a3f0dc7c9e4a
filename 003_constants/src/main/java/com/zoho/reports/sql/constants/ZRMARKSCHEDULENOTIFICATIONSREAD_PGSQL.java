/*
 * Defines a PostgreSQL update that sets IS_READ to true on every schedule notification whose
 * TOZUID equals the ZUID parameter. It has no result columns, so only the query text and its
 * single LONG argument exist.
 */
package com.zoho.reports.sql.constants;

public class ZRMARKSCHEDULENOTIFICATIONSREAD_PGSQL {

	public static final String QUERY_NAME = "ZRMarkScheduleNotificationsRead_pgsql";
	public static final String TEMPLATE_QUERY = "update ZRGlobalScheduleNotifications set IS_READ=true where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZRGlobalScheduleNotifications set IS_READ=true where TOZUID=1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
