/*
 * Holds a query that returns SESSIONID only when that session id is in ZDBUSERSESSIONMAP and
 * marked ISVALID.
 */
package com.zoho.reports.sql.constants;

public class GETPUBLISHUSERSESSION {
  
	public static final String QUERY_NAME = "GetPublishUserSession";
	/**
	 * An empty result covers both an unknown id and one whose ISVALID flag is not true.
	 */
	public static final String TEMPLATE_QUERY = "select SESSIONID from ZDBUSERSESSIONMAP where SESSIONID = '${SESSIONID:STRING}' and ISVALID=true;";
	public static final String DUMMY_QUERY = "select SESSIONID from ZDBUSERSESSIONMAP where SESSIONID = 'STRING_SESSIONID' and ISVALID=true;";
	
	public static class ARGS 
	{
		public static final String SESSIONID = "SESSIONID";
		public static final String SESSIONID_TYPE = "STRING";

	}
	
	public static final int SESSIONID = 0;
	public static final String SESSIONID_KEY = "SESSIONID";
	
}
