/*
 * Holds a DELETE that purges read group notifications with TIME below the cutoff. A row whose TIME
 * equals the cutoff is kept, because the test is strict.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEGROUPNOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteGroupNotifications";
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalGroupNotifications where TIME < ${TIME:LONG} and IS_READ=1";
	public static final String DUMMY_QUERY = "delete from ZRGlobalGroupNotifications where TIME < 1 and IS_READ=1";
	
	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
