/*
 * Deletes every ZRGlobalScheduleNotifications row whose TIME is below a cutoff passed as a LONG
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETESCHEDULENOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteScheduleNotifications";
	/**
	 * The comparison is strictly less-than, so a row whose TIME equals the cutoff is kept.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalScheduleNotifications where TIME < ${TIME:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalScheduleNotifications where TIME < 1";
	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
