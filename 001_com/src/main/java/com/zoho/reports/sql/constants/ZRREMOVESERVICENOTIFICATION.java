/*
 * Constants for one named delete keyed by a single long ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Deletes every audience row of one announcement (ZRServiceNotification.removeServiceNotification).
 */
public class ZRREMOVESERVICENOTIFICATION
{
	public static final String QUERY_NAME = "ZRRemoveServiceNotification";
	/**
	 * No other filter, so every row carrying that ID goes, read or not.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRServiceNotifications where ID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRServiceNotifications where ID = 1";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
