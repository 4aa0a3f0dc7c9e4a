/*
 * Holds a DELETE that purges read alert notifications older than a cutoff. TIME is compared with
 * strict less-than, and rows with IS_READ other than 1 are never removed.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEALERTNOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteAlertNotifications";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalAlertNotifications where TIME < ${TIME:LONG} and IS_READ=1";
	public static final String DUMMY_QUERY = "delete from ZRGlobalAlertNotifications where TIME < 1 and IS_READ=1";
	
	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
