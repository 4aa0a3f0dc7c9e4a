/*
 * Holds the named SQL that fetches the ZDBUserList ID for one ZAID and OWNER_ZUID. A row matches
 * by EMAILID among rows with USER_ZUID -10, or directly by USER_ZUID. It is the single-value form
 * of the ID-and-status lookup.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDFROMZDBUSERLIST { 
	public static final String QUERY_NAME = "ZRGetUserIdFromZDBUserList";
	/**
	 * Several rows can match, for example one by email and another by ZUID, so a caller may get
	 * more than one ID.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNER_ZUID:LONG} and ((EMAILID = '${EMAILID:STRING}'  and USER_ZUID = -10) or USER_ZUID = ${ZUID:LONG})";
	public static final String DUMMY_QUERY = "select ID from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID = 'STRING_EMAILID'  and USER_ZUID = -10) or USER_ZUID = 1)";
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
	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}
