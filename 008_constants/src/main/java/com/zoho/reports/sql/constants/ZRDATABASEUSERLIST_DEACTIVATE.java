/*
 * Names an update that sets STATUS to false for the listed USERID values in every database, since,
 * unlike ZRDATABASEUSERLIST_DEACTIVATEUSER, it has no DBID filter.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_DEACTIVATE {
	
	public static class ARGS
	{
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_Deactivate";
    public static final String TEMPLATE_QUERY = "update ZRDatabaseUserList set STATUS = false where USERID IN (${USERID:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "update ZRDatabaseUserList set STATUS = false where USERID IN (\"1\",\"2\",\"3\")";

}
