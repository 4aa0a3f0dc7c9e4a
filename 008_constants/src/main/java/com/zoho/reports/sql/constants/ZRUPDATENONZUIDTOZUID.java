/*
 * Holds an UPDATE that puts a real USER_ZUID on one ZDBUserList row, found by email, owner and
 * ZAID, with ARGS listing the four placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATENONZUIDTOZUID {
	
	public static final String QUERY_NAME = "ZRUpdateNonZUIDToZUID";
	
	/**
	 * The WHERE clause demands USER_ZUID=-10 while SET replaces it, so a row matches only once:
	 * after the update it no longer has -10, and repeating the call changes nothing.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBUserList set USER_ZUID=${USER_ZUID:LONG} where EMAILID='${EMAILID:STRING}' AND OWNER_ZUID=${OWNER_ZUID:LONG} AND USER_ZUID=-10 AND ZAID='${ZAID:STRING}'";

	public static final String DUMMY_QUERY = "update ZDBUserList set USER_ZUID=1 where EMAILID='STRING_EMAILID' AND OWNER_ZUID=1 AND USER_ZUID=-10 AND ZAID='STRING_ZAID'";
	
	
	public static class ARGS {
		
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
}
