/*
 * Holds one named SQL update that stores the authenticated user's name and id, plus an access
 * token and its secret, for one row of a separate insights connection table keyed by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTWITTERINSIGHTSDBINFO { 
	public static final String QUERY_NAME = "ZDBUpdTwitterInsightsDBInfo";
	/**
	 * The text matches the plain connection update except for the table name. AUTHENTICATEDUSERID
	 * is typed LONG yet quoted, giving '1' in the filled form, while CONNDBINFOID stays unquoted.
	 */
	public static final String TEMPLATE_QUERY = "update TwitterInsightsDBInfo set AUTHENTICATEDUSERNAME = '${AUTHENTICATEDUSERNAME:STRING}',AUTHENTICATEDUSERID='${AUTHENTICATEDUSERID:LONG}',ACCESSTOKEN= '${ACCESSTOKEN:STRING}' ,ACCESSTOKENSECRET= '${ACCESSTOKENSECRET:STRING}'where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update TwitterInsightsDBInfo set AUTHENTICATEDUSERNAME = 'STRING_AUTHENTICATEDUSERNAME',AUTHENTICATEDUSERID='1',ACCESSTOKEN= 'STRING_ACCESSTOKEN' ,ACCESSTOKENSECRET= 'STRING_ACCESSTOKENSECRET'where CONNDBINFOID = 1";
	
	/**
	 * ARGS carries the same five names and types as the template markers.
	 */
	public static class ARGS {
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		public static final String AUTHENTICATEDUSERNAME = "AUTHENTICATEDUSERNAME";
		public static final String AUTHENTICATEDUSERNAME_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ACCESSTOKENSECRET = "ACCESSTOKENSECRET";
		public static final String ACCESSTOKENSECRET_TYPE = "STRING";
		public static final String AUTHENTICATEDUSERID = "AUTHENTICATEDUSERID";
		public static final String AUTHENTICATEDUSERID_TYPE = "LONG";
	}
}
