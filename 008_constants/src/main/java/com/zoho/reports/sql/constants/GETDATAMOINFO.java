/*
 * Holds a query that reads NEEDDATAREFRESH from ZDBGDrivePushNotificationInfo for one view id and
 * notification type. NOTIFYTYPE sits in quotes, so it is compared as a string, while VIEWID is an
 * unquoted LONG.
 */
package com.zoho.reports.sql.constants;

public class GETDATAMOINFO
{
	public static final String QUERY_NAME = "GetDataMoInfo";
	public static final String TEMPLATE_QUERY = "select NEEDDATAREFRESH from ZDBGDrivePushNotificationInfo where VIEWID = ${VIEWID:LONG} and NOTIFYTYPE = '${NOTIFYTYPE:STRING}'";
	public static final String DUMMY_QUERY = "select NEEDDATAREFRESH from ZDBGDrivePushNotificationInfo where VIEWID = 1 and NOTIFYTYPE = 'STRING_NOTIFYTYPE'";

	public static class ARGS
	{
		public static final String VIEWID  = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String NOTIFYTYPE  = "NOTIFYTYPE";
		public static final String NOTIFYTYPE_TYPE = "STRING";

	}

	public static final int NEEDDATAREFRESH  = 0;
	public static final String NEEDDATAREFRESH_KEY = "NEEDDATAREFRESH";

}
