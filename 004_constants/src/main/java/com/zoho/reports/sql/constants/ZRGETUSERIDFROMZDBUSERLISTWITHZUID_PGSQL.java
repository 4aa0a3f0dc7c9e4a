/*
 * Names a query returning ZDBUserList IDs under one ZAID and OWNER_ZUID. A row matches either by a
 * listed email on a row whose USER_ZUID is -10, or by a listed USER_ZUID. It is the list form of
 * the single-value ZRGetUserIdFromZDBUserList query.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDFROMZDBUSERLISTWITHZUID_PGSQL {
	
	public final static String QUERY_NAME = "ZRGetUserIdFromZDBUserListWithZuid_pgsql";
	
	/**
	 * EMAILID expands to already-quoted elements, as the sample's '1','2','3' shows, so the
	 * template puts no quotes around it, unlike the quoted STRING ZAID.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBUserList where ZAID = '${ZAID:STRING}' and OWNER_ZUID = ${OWNER_ZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY}))";
	
	public static final String DUMMY_QUERY = "select ID from ZDBUserList where ZAID = 'STRING_ZAID' and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\"))";
	
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID"; 
		public static final String OWNER_ZUID_TYPE = "LONG"; 
		public static final String ZAID = "ZAID"; 
		public static final String ZAID_TYPE = "STRING"; 
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "OBJECT_ARRAY"; 
		public static final String EMAILID = "EMAILID"; 
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY"; 
	}

	public final static int ID = 0;
	
	public final static String ID_KEY = "ID";

}
