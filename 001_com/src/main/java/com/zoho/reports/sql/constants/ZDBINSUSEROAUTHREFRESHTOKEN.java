/*
 * Holds a named upsert of one encrypted refresh token for a ZUID and service, with SCOPE fixed to
 * the literal '-1', plus its placeholder names and type tags.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores a user's encrypted refresh token of a service for the default scope (-1), replacing
 * the stored one.
 */
public class ZDBINSUSEROAUTHREFRESHTOKEN
{
	public static final String QUERY_NAME = "ZDBInsUserOAuthRefreshToken";
	/**
	 * On a key collision only ENCRYPTED_REFRESHTOKEN changes, and values(...) takes the token from
	 * this insert. SCOPE is not a placeholder, so this statement writes only the '-1' scope.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBOAuthRefreshToken (ZUID,SERVICENAME,SCOPE,ENCRYPTED_REFRESHTOKEN) values (${ZUID:LONG},'${SERVICENAME:STRING}','-1','${ENCRYPTED_REFRESHTOKEN:STRING}') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";
	public static final String DUMMY_QUERY = "insert into ZDBOAuthRefreshToken (ZUID,SERVICENAME,SCOPE,ENCRYPTED_REFRESHTOKEN) values (1,'STRING_SERVICENAME','-1','STRING_ENCRYPTED_REFRESHTOKEN') on duplicate key update ENCRYPTED_REFRESHTOKEN=values(ENCRYPTED_REFRESHTOKEN)";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
		public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
	}
}
