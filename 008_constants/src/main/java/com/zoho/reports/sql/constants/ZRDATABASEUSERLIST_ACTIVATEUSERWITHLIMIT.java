/*
 * Names the same activation update as ZRDATABASEUSERLIST_ACTIVATEUSER with a LIMIT added, so at
 * most LIMIT matching rows in the database get STATUS true.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_ACTIVATEUSERWITHLIMIT {
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "OBJECT_ARRAY";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_ActivateUserWithLimit";
    /**
     * There is no ORDER BY, so when more than LIMIT rows match, the statement does not fix which
     * of them are changed.
     */
    public static final String TEMPLATE_QUERY = "update ZRDatabaseUserList set STATUS = true where USERID IN (${USERID:OBJECT_ARRAY}) and DBID = ${DBID:LONG} LIMIT ${LIMIT:LONG}";
    public static final String DUMMY_QUERY = "update ZRDatabaseUserList set STATUS = true where USERID IN (\"1\",\"2\",\"3\") and DBID = 1 LIMIT 1";

}
