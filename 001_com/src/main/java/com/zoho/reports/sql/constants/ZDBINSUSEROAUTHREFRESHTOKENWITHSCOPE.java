/*
 * Holds a named upsert of one encrypted refresh token for a ZUID, service and caller-given scope,
 * plus its placeholder names and type tags.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores a user's encrypted refresh token of a service for one scope, replacing the stored one.
 */
public class ZDBINSUSEROAUTHREFRESHTOKENWITHSCOPE
{
	public static final String QUERY_NAME = "ZDBInsUserOAuthRefreshTokenWithScope";
	/**
	 * SCOPE is a quoted string from the caller, so passing -1 writes the same row shape as
	 * ZDBInsUserOAuthRefreshToken. On a key collision only ENCRYPTED_REFRESHTOKEN is replaced,
	 * taken through values(...) from this insert.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBOAuthRefreshToken (ZUID,SERVICENAME,SCOPE,ENCRYPTED_REFRESHTOKEN) values (${ZUID:LONG},'${SERVICENAME:STRING}','${SCOPE:STRING}','${ENCRYPTED_REFRESHTOKEN:STRING}') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";
	public static final String DUMMY_QUERY = "insert into ZDBOAuthRefreshToken (ZUID,SERVICENAME,SCOPE,ENCRYPTED_REFRESHTOKEN) values (1,'STRING_SERVICENAME','STRING_SCOPE','STRING_ENCRYPTED_REFRESHTOKEN') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
		public static final String SCOPE = "SCOPE";
		public static final String SCOPE_TYPE = "STRING";
		public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
	}
}
