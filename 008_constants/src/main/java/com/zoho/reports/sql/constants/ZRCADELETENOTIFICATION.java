/*
 * Defines a delete that clears, within one discussion, the notifications of a comment and of the
 * comments whose parent it is.
 */
package com.zoho.reports.sql.constants;

public class ZRCADELETENOTIFICATION {

	public static final String QUERY_NAME = "ZRCADeleteNotification";

	/**
	 * COMMENTID appears twice, matched against both COMMENTID and PARENTCOMMENTID, yet ARGS lists
	 * it once, so one bound value fills both tokens.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalDiscussionNotifications where (COMMENTID=${COMMENTID:LONG} or PARENTCOMMENTID=${COMMENTID:LONG}) and DISCUSSIONID=${DISCUSSIONID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalDiscussionNotifications where (COMMENTID=1 or PARENTCOMMENTID=1) and DISCUSSIONID=1";

	public static class ARGS {
		public static final String COMMENTID = "COMMENTID";
		public static final String COMMENTID_TYPE = "LONG";
		public static final String DISCUSSIONID = "DISCUSSIONID";
		public static final String DISCUSSIONID_TYPE = "LONG";
	}

}
