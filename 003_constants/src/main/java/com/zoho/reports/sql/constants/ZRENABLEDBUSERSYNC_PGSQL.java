/*
 * Postgres form of the user-sync insert: it selects the same ZDBUserList rows into
 * ZRDatabaseUserList, with the upsert written as ON CONFLICT.
 */
package com.zoho.reports.sql.constants;

public class ZRENABLEDBUSERSYNC_PGSQL
{
	public static final String QUERY_NAME = "ZREnableDbUserSync_pgsql";
	/**
	 * In Postgres, ON CONFLICT (DBID,USERID) needs a unique index or constraint on exactly those
	 * columns. On a clash, EXCLUDED.STATUS, the value the insert proposed, replaces the stored
	 * STATUS while DBID and USERID stay as they are.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select ${DBID:LONG} as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNERZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY}))) on conflict (DBID,USERID) do update set STATUS=EXCLUDED.STATUS";
	public static final String DUMMY_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select 1 as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\"))) on conflict (DBID,USERID) do update set STATUS=EXCLUDED.STATUS";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "OBJECT_ARRAY";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String OWNERZUID = "OWNERZUID";
		public static final String OWNERZUID_TYPE = "LONG";
	}

	
}
