/*
 * Defines an insert that creates a discussion row linking a discussion ID to an object ID. Both
 * values are LONG arguments, so the caller supplies the new row's ID itself.
 */
package com.zoho.reports.sql.constants;

public class ZRCACREATEDISCUSSION {

	public static final String QUERY_NAME = "ZRCACreateDiscussion";

	public static final String TEMPLATE_QUERY = "insert into ZRCADiscussions (ID,OBJID) values(${DISCUSSIONID:LONG},${OBJID:LONG})";
	public static final String DUMMY_QUERY = "insert into ZRCADiscussions (ID,OBJID) values(1,1)";

	public static class ARGS {
		public static final String DISCUSSIONID = "DISCUSSIONID";
		public static final String DISCUSSIONID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
