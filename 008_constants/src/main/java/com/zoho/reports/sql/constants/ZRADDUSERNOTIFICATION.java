/*
 * Writes several notification thresholds in one statement. VALUES is a 2D array with one inner
 * array per row, in the order USER_ZUID, THRESHOLD_NAME, THRESHOLD_VALUE, ZSOID. On a duplicate
 * key, values(THRESHOLD_VALUE) takes that row's incoming value and leaves ZSOID as stored.
 */
package com.zoho.reports.sql.constants;

public class ZRADDUSERNOTIFICATION
{


	public static final String TEMPLATE_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,ZSOID) values ${VALUES:OBJECT_2D_ARRAY} on duplicate key update THRESHOLD_VALUE=values(THRESHOLD_VALUE)";
	public static final String DUMMY_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,ZSOID) values (1,'one'),(2,'two') on duplicate key update THRESHOLD_VALUE=values(THRESHOLD_VALUE)";

	public static class ARGS
	{
		public static final String VALUES = "VALUES";
		public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	}

	public static final String QUERY_NAME = "ZRAddUserNotification";


}
