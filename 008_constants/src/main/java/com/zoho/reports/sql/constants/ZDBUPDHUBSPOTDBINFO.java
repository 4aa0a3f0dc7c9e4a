/*
 * Rewrites USERNAME, HUBID and ENCRYPTED_REFRESHTOKEN on the HubSpotConnDBInfo row for one
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDHUBSPOTDBINFO{
	public static final String QUERY_NAME = "ZDBUpdHubSpotDBInfo";
	/**
	 * The statement is built by joining three string literals, and it qualifies every column with
	 * the alias hs, whereas the _PGSQL variant holds the same update without the alias. All three
	 * set values are quoted STRING placeholders, HUBID included, while the key is an unquoted
	 * LONG.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE HubSpotConnDBInfo hs" + 
	" SET hs.USERNAME='${USERNAME:STRING}',    hs.HUBID = '${HUBID:STRING}',    hs.ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}'" + 
	"WHERE hs.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE HubSpotConnDBInfo hs" + 
	" SET hs.USERNAME='STRING_USERNAME',    hs.HUBID = 'STRING_HUBID',    hs.ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN'" + 
	"WHERE hs.CONNDBINFOID = 1";

	public static class ARGS{
		public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		
		public static final String HUBID = "HUBID";
		public static final String HUBID_TYPE = "STRING";
	}

}
