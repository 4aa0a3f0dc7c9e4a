/*
 * Constants for one named multi-row insert into ZRGlobalDiscussionNotifications.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores discussion notification rows in the order ZRDiscussionNotification fills them (ID,FROMZUID,TOZUID,DBID,OBJID,DISCUSSIONID,PARENTCOMMENTID,COMMENTID,NOTIFICATION_SUBTYPE,METADATA,TIME,IS_READ).
 */
public class ZRSAVEDISCUSSIONNOTIFICATION
{
	public static final String QUERY_NAME = "ZRSaveDiscussionNotification";
	/**
	 * ROWS is a two-dimensional array: each inner array is one row of twelve values in the listed
	 * column order, and the rows are joined as one values list, as the two rows of DUMMY_QUERY
	 * show.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRGlobalDiscussionNotifications (ID,FROMZUID,TOZUID,DBID,OBJID,DISCUSSIONID,PARENTCOMMENTID,COMMENTID,NOTIFICATION_SUBTYPE,METADATA,TIME,IS_READ) values ${ROWS:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into ZRGlobalDiscussionNotifications (ID,FROMZUID,TOZUID,DBID,OBJID,DISCUSSIONID,PARENTCOMMENTID,COMMENTID,NOTIFICATION_SUBTYPE,METADATA,TIME,IS_READ) values (1,1,1,1,1,1,1,1,1,'one',1,false),(2,2,2,2,2,2,2,2,2,'two',2,false)";

	public static class ARGS
	{
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "OBJECT_2D_ARRAY";
	}
}
