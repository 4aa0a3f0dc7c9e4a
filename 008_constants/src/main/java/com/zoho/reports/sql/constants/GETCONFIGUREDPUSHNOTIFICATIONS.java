/*
 * Names a query with no parameters that reads ten columns from every row of
 * ZDBGDrivePushNotificationInfo. It has no filter and no ordering, so callers receive all stored
 * rows and choose among them.
 */
package com.zoho.reports.sql.constants;

public class GETCONFIGUREDPUSHNOTIFICATIONS {

	public static final String QUERY_NAME = "GetconfiguredPushNotifications"; //No I18N
	public static final String TEMPLATE_QUERY = "select VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID from ZDBGDrivePushNotificationInfo"; //No I18N
	public static final String DUMMY_QUERY = "select VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID from ZDBGDrivePushNotificationInfo"; //No I18N
	/**
	 * Each index is the column's zero-based place in the select list, from VIEWID at 0 to ZUID at
	 * 9. Reordering the select means renumbering these constants.
	 */
	public static final int VIEWID = 0;
	public static final String VIEWID_KEY = "VIEWID"; //No I18N
	public static final int SUBSCRIPTIONID = 1;
	public static final String SUBSCRIPTIONID_KEY = "SUBSCRIPTIONID"; //No I18N
	public static final int RESOURCEID = 2;
	public static final String RESOURCEID_KEY = "RESOURCEID"; //No I18N
	public static final int EXPIRY = 3;
	public static final String EXPIRY_KEY = "EXPIRY"; //No I18N
	public static final int LASTNOTIFIEDTIME = 4;
	public static final String LASTNOTIFIEDTIME_KEY = "LASTNOTIFIEDTIME"; //No I18N
	public static final int NEEDDATAREFRESH = 5;
	public static final String NEEDDATAREFRESH_KEY = "NEEDDATAREFRESH"; //No I18N
	public static final int NOTIFYTYPE = 6;
	public static final String NOTIFYTYPE_KEY = "NOTIFYTYPE"; //No I18N
	public static final int GDOCID = 7;
	public static final String GDOCID_KEY = "GDOCID"; //No I18N
	public static final int DBID = 8;
	public static final String DBID_KEY = "DBID"; //No I18N
	public static final int ZUID = 9;
	public static final String ZUID_KEY = "ZUID"; //No I18N

	/**
	 * ARGS is empty because the template has no placeholders, which is also why the template and
	 * the sample are the same text.
	 */
	public static class ARGS{
	}
}
