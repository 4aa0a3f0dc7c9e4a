/*
 * Holds a DELETE that purges read discussion notifications whose TIME is strictly below the cutoff
 * argument. Rows with IS_READ other than 1 survive.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEDISCUSSIONNOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteDiscussionNotifications";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalDiscussionNotifications where TIME < ${TIME:LONG} and IS_READ=1";
	public static final String DUMMY_QUERY = "delete from ZRGlobalDiscussionNotifications where TIME < 1 and IS_READ=1";
	
	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
