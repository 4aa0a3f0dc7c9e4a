/*
 * Deletes alert notifications for one recipient only where TIME and ALERTID also match. This is
 * narrower than ZRClearAlertNotifications, which clears all of that recipient's rows.
 */
package com.zoho.reports.sql.constants;

public class ZRCLEARALERTNOTIFICATIONSWITHCRITERIA {
	public static final String QUERY_NAME = "ZRClearAlertNotificationsWithCriteria";
	/**
	 * All three values are LONG and unquoted. TIME must match exactly, so a differing time value
	 * deletes nothing.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAlertNotifications where TOZUID=${TOZUID:LONG} and TIME=${TIME:LONG} and ALERTID=${ALERTID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAlertNotifications where TOZUID=1 and TIME=1 and ALERTID=1";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";

		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";

		public static final String ALERTID = "ALERTID";
		public static final String ALERTID_TYPE = "LONG";

	}
}
