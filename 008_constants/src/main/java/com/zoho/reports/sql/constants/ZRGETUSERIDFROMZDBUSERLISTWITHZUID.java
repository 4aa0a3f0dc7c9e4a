/*
 * Holds the named SQL template that returns ID rows from ZDBUserList for one ZAID and owner. A
 * user matches either by email, when USER_ZUID is -10, or by ZUID. The ARGS names and types pair
 * with the ${NAME:TYPE} placeholders in TEMPLATE_QUERY, and DUMMY_QUERY shows them filled with
 * sample literals.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDFROMZDBUSERLISTWITHZUID{
	
	public static final String QUERY_NAME="ZRGetUserIdFromZDBUserListWithZuid";
	
	public static final String TEMPLATE_QUERY="select ID from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNER_ZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY}))";
	
	public static final String DUMMY_QUERY="select ID from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\"))";
	
	public static final String ID_KEY="ID";
	
	/**
	 * Zero-based position of the ID column in the select list; ID_KEY is its name form.
	 */
	public static final int ID=0;
	
	public static class ARGS{
	 
		public static final String ZAID="ZAID";
	 
		public static final String ZAID_TYPE="STRING";
	 
		public static final String OWNER_ZUID="OWNER_ZUID";
	 
		public static final String OWNER_ZUID_TYPE="LONG";
	 
		public static final String ZUID="ZUID";
	 
		public static final String ZUID_TYPE="OBJECT_ARRAY";
	 
		public static final String EMAILID="EMAILID";
	 
		public static final String EMAILID_TYPE="SINGLEQUOTED_OBJECT_ARRAY";
	 
	}
}
