/*
 * Fetches EMAILID and STATUS from ZDBUserList for a given owner and user ZUID, limited to rows
 * whose ZAID is the string '-1'.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERSFROMUSERID{
	
	public static final String QUERY_NAME="ZRGetUsersFromUserID";
	
	public static final String TEMPLATE_QUERY="SELECT EMAILID,STATUS from ZDBUserList where OWNER_ZUID = ${OWNER_ZUID:LONG} and USER_ZUID = ${USER_ZUID:LONG} and ZAID = '-1'";
	
	public static final String DUMMY_QUERY="SELECT EMAILID,STATUS from ZDBUserList where OWNER_ZUID = 1 and USER_ZUID = 1 and ZAID = '-1'";
	
	public static final String EMAILID_KEY="EMAILID";
	
	public static final String STATUS_KEY="STATUS";
	
	/**
	 * EMAILID is index 0 and STATUS is index 1, following the select order.
	 */
	public static final int EMAILID=0;
	
	public static final int STATUS=1;
	
	public static class ARGS{
	 
		public static final String USER_ZUID="USER_ZUID";
	 
		public static final String USER_ZUID_TYPE="LONG";
	 
		public static final String OWNER_ZUID="OWNER_ZUID";
	 
		public static final String OWNER_ZUID_TYPE="LONG";
	 
	}
}
