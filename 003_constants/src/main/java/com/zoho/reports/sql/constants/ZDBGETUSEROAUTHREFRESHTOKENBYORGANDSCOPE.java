/*
 * Holds the named query that reads the encrypted refresh token stored for one organisation, user,
 * service name and scope, with the position and key of its single result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSEROAUTHREFRESHTOKENBYORGANDSCOPE
{
	public static final String QUERY_NAME = "ZDBGetUserOAuthRefreshTokenByOrgAndScope";
	/**
	 * The two STRING placeholders sit inside single quotes written into the template itself, so
	 * the argument values are placed between those quotes as bare text.
	 */
	public static final String TEMPLATE_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZAOrgOAuthRefreshToken where ZSOID = ${ZSOID:LONG} and ZUID = ${ZUID:LONG} and SERVICENAME = '${SERVICENAME:STRING}' and SCOPE = '${SCOPE:STRING}'";
	public static final String DUMMY_QUERY = "select ENCRYPTED_REFRESHTOKEN from ZAOrgOAuthRefreshToken where ZSOID = 1 and ZUID = 1 and SERVICENAME = 'STRING_SERVICENAME' and SCOPE = 'STRING_SCOPE'";
	
	//index of each column in the result
	public static final int ENCRYPTED_REFRESHTOKEN = 0;
	
	//Column IDs
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";
	
	public static class ARGS
	{
		public static final String SCOPE_TYPE = "STRING";
		public static final String ZSOID_TYPE = "LONG";
		public static final String ZUID_TYPE = "LONG";
		public static final String SERVICENAME_TYPE = "STRING";

		public static final String SCOPE = "SCOPE";
		public static final String ZSOID = "ZSOID";
		public static final String ZUID = "ZUID";
		public static final String SERVICENAME = "SERVICENAME";
	}
}
