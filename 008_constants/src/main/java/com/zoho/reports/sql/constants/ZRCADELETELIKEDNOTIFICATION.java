/*
 * Defines a delete that removes discussion notifications matching one sender, one notification
 * subtype, one comment and one discussion, all four bound as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRCADELETELIKEDNOTIFICATION {

	public static final String QUERY_NAME = "ZRCADeleteLikedNotification";

	/**
	 * The ARGS name SUBTYPE maps to the NOTIFICATION_SUBTYPE column. All four conditions are
	 * ANDed, so a row is removed only when every value matches.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalDiscussionNotifications where  FROMZUID=${FROMZUID:LONG} and NOTIFICATION_SUBTYPE=${SUBTYPE:LONG} and COMMENTID=${COMMENTID:LONG} and DISCUSSIONID=${DISCUSSIONID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalDiscussionNotifications where  FROMZUID=1 and NOTIFICATION_SUBTYPE=1 and COMMENTID=1 and DISCUSSIONID=1";

	public static class ARGS {
		public static final String SUBTYPE = "SUBTYPE";
		public static final String SUBTYPE_TYPE = "LONG";
		public static final String COMMENTID = "COMMENTID";
		public static final String COMMENTID_TYPE = "LONG";
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		public static final String DISCUSSIONID = "DISCUSSIONID";
		public static final String DISCUSSIONID_TYPE = "LONG";
	}

}
