/*
 * Names a multi-row insert into ZRDatabaseUserList. USERINFO is an OBJECT_2D_ARRAY whose inner
 * arrays each become one row of DBID, USERID and STATUS, in that order.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_ADDUSER {
	
	public static class ARGS
	{
		public static final String USERINFO = "USERINFO";
		public static final String USERINFO_TYPE = "OBJECT_2D_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_AddUser";
    public static final String TEMPLATE_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values ${USERINFO:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values (1,'one'),(2,'two')";

}
