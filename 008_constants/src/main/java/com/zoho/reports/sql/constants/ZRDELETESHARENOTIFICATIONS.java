/*
 * Deletes ZRGlobalShareNotifications rows older than a LONG cutoff, but only those already marked
 * read (IS_READ=1).
 */
package com.zoho.reports.sql.constants;

public class ZRDELETESHARENOTIFICATIONS
{
	public static final String QUERY_NAME = "ZRDeleteShareNotifications";
	/**
	 * Unread rows stay whatever their TIME is, and so do rows whose TIME equals the cutoff.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TIME < ${TIME:LONG} and IS_READ=1";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TIME < 1 and IS_READ=1";
	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
