/*
 * Names the per-database form of ZRDATABASEUSERLIST_REMOVEUSER: it deletes rows whose USERID is in
 * USERINFO only when DBID also matches, which leaves the same users in other databases untouched.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_REMOVEUSERFORDBWITHUSERID {
	
	public static class ARGS
	{
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_RemoveUserForDBWithUserId";
    public static final String TEMPLATE_QUERY = "delete from ZRDatabaseUserList where USERID in (${USERINFO:OBJECT_ARRAY}) and DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "delete from ZRDatabaseUserList where USERID in (\"1\",\"2\",\"3\") and DBID = 1";

}
