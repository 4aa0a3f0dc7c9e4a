/*
 * Holds the named SQL query that reads the password column of iamuserpwdhistory for the user whose
 * email_id equals the adminEmailId argument, along with its argument name and type and its result
 * column position.
 */
package com.zoho.reports.sql.constants;

public class GETPASSWORD {
  
	public static final String QUERY_NAME = "GetPassword";
	public static final String TEMPLATE_QUERY = "SELECT password FROM iamuserpwdhistory where user_auto_id = (select user_auto_id from iamuseremail where email_id='${adminEmailId:STRING}')";
	public static final String DUMMY_QUERY = "SELECT password FROM iamuserpwdhistory where user_auto_id = (select user_auto_id from iamuseremail where email_id='STRING_adminEmailId')";
	
	public static class ARGS 
	{
		public static final String adminEmailId = "adminEmailId";
		public static final String adminEmailId_TYPE = "STRING";

	}
	
	/**
	 * Index 0 because password is the only column in the select list.
	 */
	public static final int password = 0;
	public static final String password_KEY = "password";
	
}
