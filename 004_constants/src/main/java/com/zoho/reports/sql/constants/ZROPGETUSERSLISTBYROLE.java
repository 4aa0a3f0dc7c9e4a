/*
 * Names a query returning each ZUID that has USER_STATUS 1 in IAMUser, appears in ZDBUserList, is
 * not in the excluded list, and has a role listed in ROLE.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETUSERSLISTBYROLE {
	
	public final static String QUERY_NAME = "ZROPGetUsersListByRole";
	
	/**
	 * DISTINCT collapses the repeats that come from a user having several ZDBUserList rows. ROLE
	 * is inserted unquoted inside the parentheses, so its text forms the IN list exactly as given.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(ZUID) from IAMUser,ZDBUserList where ZDBUserList.USER_ZUID=IAMUser.ZUID and IAMUser.USER_STATUS=1 and ZDBUserList.USER_ZUID not in (${EXCLUDEDUSERS:OBJECT_ARRAY}) and IAMUser.USER_ROLE in (${ROLE:STRING})";
	
	public static final String DUMMY_QUERY = "select distinct(ZUID) from IAMUser,ZDBUserList where ZDBUserList.USER_ZUID=IAMUser.ZUID and IAMUser.USER_STATUS=1 and ZDBUserList.USER_ZUID not in (\"1\",\"2\",\"3\") and IAMUser.USER_ROLE in (STRING_ROLE)";
	
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS"; 
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY"; 
		public static final String ROLE = "ROLE"; 
		public static final String ROLE_TYPE = "STRING"; 
	}

	public final static int ZUID = 0;
	
	public final static String ZUID_KEY = "ZUID";

}
