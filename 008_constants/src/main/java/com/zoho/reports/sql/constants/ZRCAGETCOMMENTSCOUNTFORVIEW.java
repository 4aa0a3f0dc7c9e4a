/*
 * Defines a query counting all comments across the discussions attached to one object. It yields 0
 * when the object's STATUS is not 1 or when it has no comments.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETCOMMENTSCOUNTFORVIEW {

	public static final String QUERY_NAME = "ZRCAGetCommentsCountForView";

	public static final String TEMPLATE_QUERY = "select count(*) from ZRCAComments a inner join ZRCADiscussions b on a.DISCUSSION_ID = b.ID inner join ZDBDBObject c on b.OBJID = c.ID where b.OBJID = ${OBJID:LONG} and c.STATUS = 1";
	public static final String DUMMY_QUERY = "select count(*) from ZRCAComments a inner join ZRCADiscussions b on a.DISCUSSION_ID = b.ID inner join ZDBDBObject c on b.OBJID = c.ID where b.OBJID = 1 and c.STATUS = 1";

	/**
	 * The count(*) column is read at position 0 under the key "count".
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
