/*
 * Holds one named PostgreSQL upsert that adds (DBID, USERID, STATUS) rows to ZRDatabaseUserList.
 * When a DBID and USERID pair already exists, only STATUS is overwritten.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_ADDUSER_PGSQL
{
	public static final String QUERY_NAME = "ZRDatabaseUserList_AddUser_pgsql";

	/**
	 * Each inner row of the USERINFO 2D array becomes one VALUES tuple. The conflict target
	 * (DBID,USERID) needs a unique constraint on that pair.
	 */
	public static final String TEMPLATE_QUERY  = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values ${USERINFO:OBJECT_2D_ARRAY}        on conflict (DBID,USERID) do update set STATUS=EXCLUDED.STATUS";

	public static final String DUMMY_QUERY  = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values (1,'one'),(2,'two')        on conflict (DBID,USERID) do update set STATUS=EXCLUDED.STATUS";

	public static class ARGS
	{
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
