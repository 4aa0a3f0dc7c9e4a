/*
 * Holds the named SQL that fetches the discussion notifications addressed to one user, with its
 * argument's name and type and the position and key of each selected column. TEMPLATE_QUERY
 * carries the ${ZUID:LONG} placeholder. DUMMY_QUERY is the same text with 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDISCUSSIONNOTIFICATIONSOFUSER 
{
	public static final String QUERY_NAME = "ZRGetDiscussionNotificationsOfUser";
	/**
	 * Rows sort by IS_READ ascending first and only then by TIME, so lower IS_READ values come
	 * before higher ones whatever their TIME.
	 */
	public static final String TEMPLATE_QUERY = "select ID,FROMZUID,TOZUID, DBID, OBJID,DISCUSSIONID,PARENTCOMMENTID,COMMENTID, NOTIFICATION_SUBTYPE, METADATA, TIME, IS_READ from ZRGlobalDiscussionNotifications where TOZUID = ${ZUID:LONG} order by IS_READ,TIME";
	public static final String DUMMY_QUERY = "select ID,FROMZUID,TOZUID, DBID, OBJID,DISCUSSIONID,PARENTCOMMENTID,COMMENTID, NOTIFICATION_SUBTYPE, METADATA, TIME, IS_READ from ZRGlobalDiscussionNotifications where TOZUID = 1 order by IS_READ,TIME";
	public static class ARGS
	{
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "LONG"; 
	}
	/**
	 * Each int is the zero-based position of its column in the select list, and each _KEY string
	 * names that column. Changing the select list means renumbering these pairs.
	 */
	public static final int ID = 0; 
	public static final String ID_KEY = "ID"; 
	public static final int FROMZUID = 1; 
	public static final String FROMZUID_KEY = "FROMZUID"; 
	public static final int TOZUID = 2; 
	public static final String TOZUID_KEY = "TOZUID"; 
	public static final int DBID = 3; 
	public static final String DBID_KEY = "DBID"; 
	public static final int OBJID = 4; 
	public static final String OBJID_KEY = "OBJID"; 
	public static final int DISCUSSIONID = 5; 
	public static final String DISCUSSIONID_KEY = "DISCUSSIONID"; 
	public static final int PARENTCOMMENTID = 6; 
	public static final String PARENTCOMMENTID_KEY = "PARENTCOMMENTID"; 
	public static final int COMMENTID = 7; 
	public static final String COMMENTID_KEY = "COMMENTID"; 
	public static final int NOTIFICATION_SUBTYPE = 8; 
	public static final String NOTIFICATION_SUBTYPE_KEY = "NOTIFICATION_SUBTYPE"; 
	public static final int METADATA = 9; 
	public static final String METADATA_KEY = "METADATA"; 
	public static final int TIME = 10; 
	public static final String TIME_KEY = "TIME"; 
	public static final int IS_READ = 11; 
	public static final String IS_READ_KEY = "IS_READ"; 
}
