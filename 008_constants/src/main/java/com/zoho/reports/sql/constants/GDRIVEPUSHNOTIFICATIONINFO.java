/*
 * Holds a named MySQL insert that stores one push-notification subscription row for a view in
 * ZDBGDrivePushNotificationInfo, plus the name and type of each of its ten arguments. When the
 * insert hits an existing unique or primary key, only SUBSCRIPTIONID and EXPIRY are overwritten,
 * so the other stored columns keep the values from the first insert.
 */
package com.zoho.reports.sql.constants;

public class GDRIVEPUSHNOTIFICATIONINFO {
		public static final String QUERY_NAME ="GDrivePushNotificationInfo";
	/**
	 * SUBSCRIPTIONID and EXPIRY appear twice, once in values and once in the update clause, so a
	 * single argument fills both places. STRING placeholders are wrapped in quotes in the text,
	 * while LONG and BOOLEAN ones are not.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBGDrivePushNotificationInfo(VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID) values(${VIEWID:LONG},'${SUBSCRIPTIONID:STRING}','${RESOURCEID:STRING}',${EXPIRY:LONG},${LASTNOTIFIEDTIME:LONG},${NEEDDATAREFRESH:BOOLEAN},'${NOTIFYTYPE:STRING}','${GDOCID:STRING}',${DBID:LONG},${ZUID:LONG})on duplicate key update SUBSCRIPTIONID = '${SUBSCRIPTIONID:STRING}',EXPIRY = ${EXPIRY:LONG}";
	/**
	 * In this sample form each LONG becomes 1, each STRING becomes 'STRING_' followed by its name,
	 * and the BOOLEAN becomes true.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBGDrivePushNotificationInfo(VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID) values(1,'STRING_SUBSCRIPTIONID','STRING_RESOURCEID',1,1,true,'STRING_NOTIFYTYPE','STRING_GDOCID',1,1)on duplicate key update SUBSCRIPTIONID = 'STRING_SUBSCRIPTIONID',EXPIRY = 1";
	public static class ARGS {
		 public static final String SUBSCRIPTIONID = "SUBSCRIPTIONID";
		 public static final String SUBSCRIPTIONID_TYPE = "STRING";
		 public static final String VIEWID = "VIEWID";
		 public static final String VIEWID_TYPE = "LONG";
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
		 public static final String GDOCID = "GDOCID";
		 public static final String GDOCID_TYPE = "STRING";
		 public static final String EXPIRY = "EXPIRY";
		 public static final String EXPIRY_TYPE = "LONG";
		 public static final String NOTIFYTYPE = "NOTIFYTYPE";
		 public static final String NOTIFYTYPE_TYPE = "STRING";
		 public static final String LASTNOTIFIEDTIME = "LASTNOTIFIEDTIME";
		 public static final String LASTNOTIFIEDTIME_TYPE = "LONG";
		 public static final String ZUID = "ZUID";
		 public static final String ZUID_TYPE = "LONG";
		 public static final String RESOURCEID = "RESOURCEID";
		 public static final String RESOURCEID_TYPE = "STRING";
		 public static final String NEEDDATAREFRESH = "NEEDDATAREFRESH";
		 public static final String NEEDDATAREFRESH_TYPE = "BOOLEAN";
	}
}
