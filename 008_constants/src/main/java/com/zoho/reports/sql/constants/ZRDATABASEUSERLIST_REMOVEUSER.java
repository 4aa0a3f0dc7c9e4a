/*
 * Names a delete that removes every ZRDatabaseUserList row whose USERID is in USERINFO, across all
 * databases. Here USERINFO is a flat OBJECT_ARRAY of USERID values, not the 2D array used by the
 * add query.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_REMOVEUSER {
	
	public static class ARGS
	{
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_RemoveUser";
    public static final String TEMPLATE_QUERY = "delete from ZRDatabaseUserList where USERID in (${USERINFO:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "delete from ZRDatabaseUserList where USERID in (\"1\",\"2\",\"3\")";

}
