/*
 * Holds the named update that sets STATUS on the ZDBMailSchedule row with a given INSTANCE_ID.
 * Both values are bound as LONG.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBMAILSCHEDULESTATUS{
	public static final String QUERY_NAME = "UpdateZDBMailScheduleStatus";
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule set STATUS= ${STATUS:LONG} where INSTANCE_ID = ${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBMailSchedule set STATUS= 1 where INSTANCE_ID = 1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
