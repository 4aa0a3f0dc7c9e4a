/*
 * Names the per-database form of deactivation. STATUS becomes false only for rows whose USERID is
 * in the OBJECT_ARRAY list and whose DBID matches, which mirrors ZRDATABASEUSERLIST_ACTIVATEUSER.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_DEACTIVATEUSER {
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_DeactivateUser";
    public static final String TEMPLATE_QUERY = "update ZRDatabaseUserList set STATUS = false where USERID IN (${USERID:OBJECT_ARRAY}) and DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZRDatabaseUserList set STATUS = false where USERID IN (\"1\",\"2\",\"3\") and DBID = 1";

}
