/*
 * Defines a named insert-or-update for GDriveResourceInfo that stores an object's resource,
 * document, subscription, notification time, expiry and NOTIFYON values. It comes with a sample
 * form and its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEGDRIVEINTEGINFO {
	public static final String QUERY_NAME =  "ZDBupdateGDriveIntegInfo";
	/**
	 * Uses MySQL's on duplicate key update. When the insert hits an existing key, only
	 * SUBSCRIPTIONID, LASTNOTIFICATIONRECEIVEDTIME and EXPIRY are overwritten, while RESOURCEID,
	 * GDOCID and NOTIFYON keep their stored values. Those three placeholders appear twice, so one
	 * argument fills both the insert and the update part.
	 */
	public static final String TEMPLATE_QUERY =  "insert into GDriveResourceInfo(OBJID,RESOURCEID,GDOCID,SUBSCRIPTIONID,LASTNOTIFICATIONRECEIVEDTIME,"
		        + "EXPIRY,NOTIFYON) values(${OBJID:LONG},'${RESOURCEID:STRING}','${GDOCID:STRING}','${SUBSCRIPTIONID:STRING}',"
		        + "${LASTNOTIFICATIONRECEIVEDTIME:LONG},${EXPIRY:LONG},'${NOTIFYON:STRING}') on duplicate key update "
		        + "SUBSCRIPTIONID = '${SUBSCRIPTIONID:STRING}',LASTNOTIFICATIONRECEIVEDTIME=${LASTNOTIFICATIONRECEIVEDTIME:LONG},"
		        + "EXPIRY=${EXPIRY:LONG}";
	/**
	 * The same statement with sample literals, STRING_ plus the name or 1, in place of each
	 * placeholder.
	 */
	public static final String DUMMY_QUERY =  "insert into GDriveResourceInfo(OBJID,RESOURCEID,GDOCID,SUBSCRIPTIONID,LASTNOTIFICATIONRECEIVEDTIME,"
		        + "EXPIRY,NOTIFYON) values(1,'STRING_RESOURCEID','STRING_GDOCID','STRING_SUBSCRIPTIONID',1,1,"
		        + "'STRING_NOTIFYON') on duplicate key update "
		        + "SUBSCRIPTIONID = 'STRING_SUBSCRIPTIONID',LASTNOTIFICATIONRECEIVEDTIME=1,"
		        + "EXPIRY=1";

	/**
	 * Seven keys, one per distinct placeholder name, each with the type written after its colon.
	 */
	public static class ARGS {
		public static final String SUBSCRIPTIONID = "SUBSCRIPTIONID";
		public static final String SUBSCRIPTIONID_TYPE = "STRING";

		public static final String GDOCID = "GDOCID";
			public static final String GDOCID_TYPE = "STRING";

		public static final String EXPIRY = "EXPIRY";
			public static final String EXPIRY_TYPE = "LONG";

		public static final String OBJID = "OBJID";
			public static final String OBJID_TYPE = "LONG";

		public static final String NOTIFYON = "NOTIFYON";
			public static final String NOTIFYON_TYPE = "STRING";

		public static final String RESOURCEID = "RESOURCEID";
			public static final String RESOURCEID_TYPE = "STRING";

		public static final String LASTNOTIFICATIONRECEIVEDTIME = "LASTNOTIFICATIONRECEIVEDTIME";
			public static final String LASTNOTIFICATIONRECEIVEDTIME_TYPE = "LONG";
	}
}
