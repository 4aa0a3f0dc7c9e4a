/*
 * Names a query that narrows a list of email addresses down to those whose IAMUser row has
 * USER_ROLE 4.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETROEMAILIDS {
	
	public final static String QUERY_NAME = "ZROPGetROEmailIDs";
	
	/**
	 * Emails absent from IAMUserEmail, or tied to a user with another role, are simply missing
	 * from the result rather than reported.
	 */
	public static final String TEMPLATE_QUERY = "select EMAIL_ID from IAMUserEmail iue inner join IAMUser iu on iue.USER_AUTO_ID=iu.USER_AUTO_ID where EMAIL_ID IN (${EMAIL_IDS:OBJECT_ARRAY}) and iu.USER_ROLE=4";
	
	public static final String DUMMY_QUERY = "select EMAIL_ID from IAMUserEmail iue inner join IAMUser iu on iue.USER_AUTO_ID=iu.USER_AUTO_ID where EMAIL_ID IN (\"1\",\"2\",\"3\") and iu.USER_ROLE=4";
	
	public static class ARGS {
		public static final String EMAIL_IDS = "EMAIL_IDS"; 
		public static final String EMAIL_IDS_TYPE = "OBJECT_ARRAY"; 
	}

	public final static int EMAIL_ID = 0;
	
	public final static String EMAIL_ID_KEY = "EMAIL_ID";

}
