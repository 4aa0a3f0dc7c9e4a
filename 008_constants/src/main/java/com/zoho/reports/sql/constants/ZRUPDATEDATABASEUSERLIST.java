/*
 * Holds one SQL update that moves every ZRDatabaseUserList row from OLD_USERID to NEW_USERID, plus
 * its pre-filled form with both ids as 1, its name and its two LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDATABASEUSERLIST
{
	public static final String TEMPLATE_QUERY = "update ZRDatabaseUserList set USERID = ${NEW_USERID:LONG} where USERID = ${OLD_USERID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZRDatabaseUserList set USERID = 1 where USERID = 1";
	
	public static final String QUERY_NAME = "ZRUpdateDatabaseUserList";
	public static class ARGS {
		
		public static final String NEW_USERID = "NEW_USERID";
		public static final String NEW_USERID_TYPE = "LONG";
		
		public static final String OLD_USERID = "OLD_USERID";
		public static final String OLD_USERID_TYPE = "LONG";
		
	}
}
