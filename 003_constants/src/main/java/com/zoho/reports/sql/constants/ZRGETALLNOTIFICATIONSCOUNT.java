/*
 * Counts a user's notifications by kind in a single query and returns TYPE and cnt pairs, which
 * callers read through the index constants at the end.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLNOTIFICATIONSCOUNT
{
	public static final String QUERY_NAME = "ZRGetAllNotificationsCount";
	/**
	 * Each of the eight branches tags its count with a distinct TYPE (1, 2, 4, 5, 7, 10, 11, 6),
	 * so plain UNION removes no rows and the result has eight rows, one per type, with cnt 0 where
	 * a kind has none. Share notifications are split on VIEWID: -1 counts under TYPE 10 and any
	 * other value under TYPE 1. With no ORDER BY the row order is not fixed, so match rows on
	 * TYPE, not position.
	 */
	public static final String TEMPLATE_QUERY = "select 1 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = ${ZUID:LONG} and VIEWID != -1 union  select 2 as TYPE,count(*) as cnt from ZRGlobalGroupNotifications where TOZUID = ${ZUID:LONG} union  select 4 as TYPE,count(*) as cnt from ZRGlobalScheduleNotifications where TOZUID = ${ZUID:LONG} union  select 5 as TYPE,count(*) as cnt from ZRGlobalDiscussionNotifications where TOZUID = ${ZUID:LONG} union  select 7 as TYPE,count(*) as cnt from ZRGlobalAlertNotifications where TOZUID = ${ZUID:LONG} union  select 10 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = ${ZUID:LONG} and VIEWID = -1 union  select 11 as TYPE,count(*) as cnt from ZRGlobalGenericNotifications where TOZUID = ${ZUID:LONG} union     select 6 as TYPE,count(*) as cnt from ZRGlobalAccountActionNotifications where TOZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select 1 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = 1 and VIEWID != -1 union  select 2 as TYPE,count(*) as cnt from ZRGlobalGroupNotifications where TOZUID = 1 union  select 4 as TYPE,count(*) as cnt from ZRGlobalScheduleNotifications where TOZUID = 1 union  select 5 as TYPE,count(*) as cnt from ZRGlobalDiscussionNotifications where TOZUID = 1 union  select 7 as TYPE,count(*) as cnt from ZRGlobalAlertNotifications where TOZUID = 1 union  select 10 as TYPE,count(*) as cnt from ZRGlobalShareNotifications where TOZUID = 1 and VIEWID = -1 union  select 11 as TYPE,count(*) as cnt from ZRGlobalGenericNotifications where TOZUID = 1 union     select 6 as TYPE,count(*) as cnt from ZRGlobalAccountActionNotifications where TOZUID = 1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	/**
	 * TYPE is column 0 and cnt is column 1 of every row.
	 */
	public static final int TYPE = 0;
	public static final String TYPE_KEY = "TYPE";
	public static final int cnt = 1;
	public static final String cnt_KEY = "cnt";
}
