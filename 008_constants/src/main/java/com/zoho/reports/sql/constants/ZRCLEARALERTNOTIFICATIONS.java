/*
 * Deletes every ZRGlobalAlertNotifications row addressed to one user. The ZUID argument fills
 * TOZUID, and the statement returns no columns, so there are no result constants.
 */
package com.zoho.reports.sql.constants;

public class ZRCLEARALERTNOTIFICATIONS {
	public static final String QUERY_NAME = "ZRClearAlertNotifications";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAlertNotifications where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAlertNotifications where TOZUID=1";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}
}
