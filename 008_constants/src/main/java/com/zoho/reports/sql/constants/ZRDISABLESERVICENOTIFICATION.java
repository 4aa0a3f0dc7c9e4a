/*
 * Marks one ZRServiceNotifications row as disabled instead of removing it. It sets STATUS to 0 and
 * records who deleted it and when.
 */
package com.zoho.reports.sql.constants;

public class ZRDISABLESERVICENOTIFICATION
{
	public static final String QUERY_NAME = "ZRDisableServiceNotification";
	/**
	 * DELETEDBY is a QUOTED_STRING, so the template adds no quotes of its own around it. The dummy
	 * shows the value already carrying its quotes.
	 */
	public static final String TEMPLATE_QUERY = "update ZRServiceNotifications set STATUS=0,DELETEDBY=${DELETEDBY:QUOTED_STRING},DELETEDTIME=${DELETEDTIME:LONG} where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "update ZRServiceNotifications set STATUS=0,DELETEDBY='''QUOTED_STRING_DELETEDBY''',DELETEDTIME=1 where ID=1";
	public static class ARGS
	{
		public static final String DELETEDBY = "DELETEDBY";
		public static final String DELETEDBY_TYPE = "QUOTED_STRING";
		public static final String DELETEDTIME = "DELETEDTIME";
		public static final String DELETEDTIME_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
