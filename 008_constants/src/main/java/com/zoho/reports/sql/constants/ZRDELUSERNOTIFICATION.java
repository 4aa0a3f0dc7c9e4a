/*
 * Deletes ZRResourceNotification rows for one user whose THRESHOLD_NAME is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZRDELUSERNOTIFICATION
{
	public static final String QUERY_NAME = "ZRDelUserNotification";
	/**
	 * Both conditions must hold. The LONG id narrows the delete to one user, and the OBJECT_ARRAY
	 * picks which threshold names go; that user's other names stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRResourceNotification where USER_ZUID=${USER_ZUID:LONG} and THRESHOLD_NAME in (${THRESHOLD_NAMES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZRResourceNotification where USER_ZUID=1 and THRESHOLD_NAME in (\"1\",\"2\",\"3\")";
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String THRESHOLD_NAMES = "THRESHOLD_NAMES";
		public static final String THRESHOLD_NAMES_TYPE = "OBJECT_ARRAY";
	}
}
