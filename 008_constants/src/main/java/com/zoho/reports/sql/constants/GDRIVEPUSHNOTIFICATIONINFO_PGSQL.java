/*
 * Holds the PostgreSQL form of the push-notification insert into ZDBGDrivePushNotificationInfo,
 * with the same ten arguments. A clash on the (VIEWID, RESOURCEID) pair turns the insert into an
 * update of SUBSCRIPTIONID and EXPIRY only. That pair must have a unique index or constraint, or
 * PostgreSQL rejects the ON CONFLICT clause.
 */
package com.zoho.reports.sql.constants;

public class GDRIVEPUSHNOTIFICATIONINFO_PGSQL {
		public static final String QUERY_NAME ="GDrivePushNotificationInfo_pgsql";
	/**
	 * The update reads from EXCLUDED, the row that failed to insert, so each placeholder appears
	 * only once, unlike the MySQL form, which repeats SUBSCRIPTIONID and EXPIRY.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBGDrivePushNotificationInfo(VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID) values(${VIEWID:LONG},'${SUBSCRIPTIONID:STRING}','${RESOURCEID:STRING}',${EXPIRY:LONG},${LASTNOTIFIEDTIME:LONG},${NEEDDATAREFRESH:BOOLEAN},'${NOTIFYTYPE:STRING}','${GDOCID:STRING}',${DBID:LONG},${ZUID:LONG})on conflict (VIEWID,RESOURCEID) do update set SUBSCRIPTIONID=EXCLUDED.SUBSCRIPTIONID,EXPIRY=EXCLUDED.EXPIRY";
	public static final String DUMMY_QUERY = "insert into ZDBGDrivePushNotificationInfo(VIEWID,SUBSCRIPTIONID,RESOURCEID,EXPIRY,LASTNOTIFIEDTIME,NEEDDATAREFRESH,NOTIFYTYPE,GDOCID,DBID,ZUID) values(1,'STRING_SUBSCRIPTIONID','STRING_RESOURCEID',1,1,true,'STRING_NOTIFYTYPE','STRING_GDOCID',1,1)on conflict (VIEWID,RESOURCEID) do update set SUBSCRIPTIONID=EXCLUDED.SUBSCRIPTIONID,EXPIRY=EXCLUDED.EXPIRY";
	/**
	 * Each entry pairs a placeholder name with the type written after its colon in the template.
	 * The order of the list does not follow the order of the columns.
	 */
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
