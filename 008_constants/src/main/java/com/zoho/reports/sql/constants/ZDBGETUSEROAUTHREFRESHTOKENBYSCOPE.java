/*
 * Holds the refresh token lookup for a user, a service name and an explicit scope, all three bound
 * through placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSEROAUTHREFRESHTOKENBYSCOPE {

	public static final String QUERY_NAME = "ZDBGetUserOAuthRefreshTokenByScope";

	/**
	 * Both STRING placeholders sit inside quotes. Binding SCOPE to -1 reproduces the fixed-scope
	 * lookup of ZDBGetUserOAuthRefreshToken, while any other value selects the token stored under
	 * that scope.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZDBOAuthRefreshToken where ZUID = ${ZUID:LONG} and SERVICENAME = '${SERVICENAME:STRING}' and SCOPE = '${SCOPE:STRING}'";
	public static final String DUMMY_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZDBOAuthRefreshToken where ZUID = 1 and SERVICENAME = 'STRING_SERVICENAME' and SCOPE = 'STRING_SCOPE'";

	public static final int ENCRYPTED_REFRESHTOKEN = 0;
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";


	public static class ARGS{

	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";

	public static final String SERVICENAME = "SERVICENAME";
	public static final String SERVICENAME_TYPE = "STRING";

	public static final String SCOPE = "SCOPE";
	public static final String SCOPE_TYPE = "STRING";

	}

}
