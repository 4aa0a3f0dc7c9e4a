/*
 * Holds a named SQL template that returns the ID of a ZDBDatabase row with STATUS=1. The row is
 * matched by workspace name and by the owner's IAMUser FIRST_NAME, and the two tables are joined
 * through OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class GETWORKSPACEIDFORSDPGROUPWS {
	public static final String QUERY_NAME = "GetWorkspaceIDForSDPGroupWS";
	public static final String TEMPLATE_QUERY = "select ZDBDatabase.ID from ZDBDatabase,IAMUser where IAMUser.ZUID=ZDBDatabase.OWNER_ZUID and ZDBDatabase.STATUS=1 and ZDBDatabase.NAME='${WSNAME:STRING}' and IAMUser.FIRST_NAME='${OWNER_NAME:STRING}'";
	/**
	 * This is TEMPLATE_QUERY with each STRING placeholder replaced by STRING_ followed by its
	 * name, for example STRING_WSNAME.
	 */
	public static final String DUMMY_QUERY = "select ZDBDatabase.ID from ZDBDatabase,IAMUser where IAMUser.ZUID=ZDBDatabase.OWNER_ZUID and ZDBDatabase.STATUS=1 and ZDBDatabase.NAME='STRING_WSNAME' and IAMUser.FIRST_NAME='STRING_OWNER_NAME'";
	public static final int ZDBDatabase_ID = 0;
	public static final String ZDBDatabase_ID_KEY = "ZDBDatabase_ID";
	
	public static class ARGS{
		public static final String OWNER_NAME = "OWNER_NAME";
		public static final String OWNER_NAME_TYPE = "STRING";
		public static final String WSNAME = "WSNAME";
		public static final String WSNAME_TYPE = "STRING";
		
		}
}
