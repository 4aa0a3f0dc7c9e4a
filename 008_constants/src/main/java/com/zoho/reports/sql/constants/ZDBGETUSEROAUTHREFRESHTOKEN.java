/*
 * Holds the query reading the encrypted refresh token stored for a user and service name,
 * restricted to rows whose SCOPE is the literal '-1'.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSEROAUTHREFRESHTOKEN {

	public static final String QUERY_NAME = "ZDBGetUserOAuthRefreshToken";

	/**
	 * SCOPE is fixed in the text rather than bound, so only ZUID and SERVICENAME appear in ARGS.
	 * Tokens for other scopes are read through the ByScope query.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZDBOAuthRefreshToken where ZUID = ${ZUID:LONG} and SERVICENAME = '${SERVICENAME:STRING}' and SCOPE = '-1'";
	public static final String DUMMY_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZDBOAuthRefreshToken where ZUID = 1 and SERVICENAME = 'STRING_SERVICENAME' and SCOPE = '-1'";

	public static final int ENCRYPTED_REFRESHTOKEN = 0;
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";


	public static class ARGS{

	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";

	public static final String SERVICENAME = "SERVICENAME";
	public static final String SERVICENAME_TYPE = "STRING";

	}

}
