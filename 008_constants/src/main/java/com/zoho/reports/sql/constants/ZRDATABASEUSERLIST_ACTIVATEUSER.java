/*
 * Names an update that sets STATUS to true for the listed USERID values, but only inside the one
 * database given by DBID. The USERID OBJECT_ARRAY is expanded into the IN list.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_ACTIVATEUSER {
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_ActivateUser";
    public static final String TEMPLATE_QUERY = "update ZRDatabaseUserList set STATUS = true where USERID IN (${USERID:OBJECT_ARRAY}) and DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZRDatabaseUserList set STATUS = true where USERID IN (\"1\",\"2\",\"3\") and DBID = 1";

}
