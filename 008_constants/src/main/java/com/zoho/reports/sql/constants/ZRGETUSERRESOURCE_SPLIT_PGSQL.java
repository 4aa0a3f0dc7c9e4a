/*
 * Reads NO_OF_USERS and NO_OF_DB from ZRUserResource for one USER_ZUID, the two values the PGSQL
 * resource query returns as zeros; the int constants give their positions 0 and 1 in the result.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERRESOURCE_SPLIT_PGSQL{
	
	public static final String QUERY_NAME="ZRGetUserResource_split_pgsql";
	
	public static final String TEMPLATE_QUERY="select NO_OF_USERS,NO_OF_DB from ZRUserResourcewhere USER_ZUID=${USER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select NO_OF_USERS,NO_OF_DB from ZRUserResourcewhere USER_ZUID=1";
	
	public static final String NO_OF_USERS_KEY="NO_OF_USERS";
	
	public static final String NO_OF_DB_KEY="NO_OF_DB";
	
	public static final int NO_OF_USERS=0;
	
	public static final int NO_OF_DB=1;
	
	public static class ARGS{
	 
		public static final String USER_ZUID="USER_ZUID";
	 
		public static final String USER_ZUID_TYPE="LONG";
	 
	}
}
