/*
 * PostgreSQL form of the threshold batch, with each inner array holding the four columns in listed
 * order. A row whose USER_ZUID and THRESHOLD_NAME pair already exists takes THRESHOLD_VALUE from
 * EXCLUDED, the row that failed to insert. ZSOID keeps its stored value.
 */
package com.zoho.reports.sql.constants;

public class ZRADDUSERNOTIFICATION_PGSQL
{


	public static final String TEMPLATE_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,ZSOID) values ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (USER_ZUID,THRESHOLD_NAME) DO UPDATE SET THRESHOLD_VALUE=EXCLUDED.THRESHOLD_VALUE";
	public static final String DUMMY_QUERY = "insert into ZRResourceNotification (USER_ZUID,THRESHOLD_NAME,THRESHOLD_VALUE,ZSOID) values (1,'one'),(2,'two') ON CONFLICT (USER_ZUID,THRESHOLD_NAME) DO UPDATE SET THRESHOLD_VALUE=EXCLUDED.THRESHOLD_VALUE";

	public static class ARGS
	{
		public static final String VALUES = "VALUES";
		public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	}

	public static final String QUERY_NAME = "ZRAddUserNotification_pgsql";


}
