/*
 * Holds a single-row connection-info insert built by joining string literals, plus a sample copy
 * and the four placeholder keys with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSHUBSPOTDBINFO {

	public static final String QUERY_NAME = "ZDBInsHubSpotDBInfo";

	/**
	 * The literals are joined with no separator, so the text reads ')VALUES (' and the run of
	 * spaces falls between values, and SQL accepts both. Only CONNDBINFOID is bare, and the three
	 * STRING values are quoted.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO HubSpotConnDBInfo(CONNDBINFOID,USERNAME,HUBID,ENCRYPTED_REFRESHTOKEN)"+
"VALUES (${CONNDBINFOID:LONG},'${USERNAME:STRING}',"+
"                             '${HUBID:STRING}',"+
"                             '${ENCRYPTED_REFRESHTOKEN:STRING}')";

	public static final String DUMMY_QUERY = "INSERT INTO HubSpotConnDBInfo(CONNDBINFOID,USERNAME,HUBID,ENCRYPTED_REFRESHTOKEN)"+
"VALUES (1,'STRING_USERNAME',"+
"                             'STRING_HUBID',"+
"                             'STRING_ENCRYPTED_REFRESHTOKEN')";

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		public static final String HUBID = "HUBID";
		public static final String HUBID_TYPE = "STRING";
	}
}
