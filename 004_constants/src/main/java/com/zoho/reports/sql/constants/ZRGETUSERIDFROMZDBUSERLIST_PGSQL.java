/*
 * Names a query returning ZDBUserList IDs under one ZAID and OWNER_ZUID for a single user. The
 * user is matched either by email on a row whose USER_ZUID is -10, or directly by USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDFROMZDBUSERLIST_PGSQL {
	
	public final static String QUERY_NAME = "ZRGetUserIdFromZDBUserList_pgsql";
	
	/**
	 * Because of the OR, one call can return rows from both branches when an email row and a ZUID
	 * row both exist under the same owner.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBUserList where ZAID = '${ZAID:STRING}' and OWNER_ZUID = ${OWNER_ZUID:LONG} and ((EMAILID = '${EMAILID:STRING}'  and USER_ZUID = -10) or USER_ZUID = ${ZUID:LONG})";
	
	public static final String DUMMY_QUERY = "select ID from ZDBUserList where ZAID = 'STRING_ZAID' and OWNER_ZUID = 1 and ((EMAILID = 'STRING_EMAILID'  and USER_ZUID = -10) or USER_ZUID = 1)";
	
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID"; 
		public static final String OWNER_ZUID_TYPE = "LONG"; 
		public static final String ZAID = "ZAID"; 
		public static final String ZAID_TYPE = "STRING"; 
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "LONG"; 
		public static final String EMAILID = "EMAILID"; 
		public static final String EMAILID_TYPE = "STRING"; 
	}

	public final static int ID = 0;
	
	public final static String ID_KEY = "ID";

}
