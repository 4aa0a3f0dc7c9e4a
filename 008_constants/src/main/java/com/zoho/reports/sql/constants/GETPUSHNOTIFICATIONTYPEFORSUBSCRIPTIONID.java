/*
 * Holds a query that reads NOTIFYTYPE from ZDBGDrivePushNotificationInfo for a SUBSCRIPTIONID,
 * with one quoted string argument and one result column.
 */
package com.zoho.reports.sql.constants;

public class GETPUSHNOTIFICATIONTYPEFORSUBSCRIPTIONID {
  
	public static final String QUERY_NAME = "GetPushNotificationTypeForSubscriptionID";
	/**
	 * If no row matches, the result is empty; if several rows share the id, each one returns its
	 * own NOTIFYTYPE.
	 */
	public static final String TEMPLATE_QUERY = "select NOTIFYTYPE from ZDBGDrivePushNotificationInfo where SUBSCRIPTIONID = '${SUBSCRIPTIONID:STRING}'";
	public static final String DUMMY_QUERY = "select NOTIFYTYPE from ZDBGDrivePushNotificationInfo where SUBSCRIPTIONID = 'STRING_SUBSCRIPTIONID'";
	
	public static class ARGS 
	{
		public static final String SUBSCRIPTIONID = "SUBSCRIPTIONID";
		public static final String SUBSCRIPTIONID_TYPE = "STRING";

	}
	
	public static final int NOTIFYTYPE = 0;
	public static final String NOTIFYTYPE_KEY = "NOTIFYTYPE";
	
}
