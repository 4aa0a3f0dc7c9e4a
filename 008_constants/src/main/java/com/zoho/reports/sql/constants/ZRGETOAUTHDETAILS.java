/*
 * Holds a query for the web OAuth settings of one object id in ZRWebOAuthDetails, and the
 * constants to read its sixteen columns. Positions run from OBJID at 0 to ENCRYPTED_PASSWORD at 15
 * in select order, and every key is the bare column name. ARGS names the OBJID placeholder and its
 * LONG type, and DUMMY_QUERY puts 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZRGETOAUTHDETAILS
{
	public static final String QUERY_NAME = "ZRGetOAuthDetails";
	public static final String TEMPLATE_QUERY = "select OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE,GRANTTYPE,CLIENTAUTHTYPE,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD from ZRWebOAuthDetails where OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select OBJID,ENCRYPTED_CLIENTID,ENCRYPTED_CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,ACCESSTOKENURL,SCOPE,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX,PARAMTYPE,GRANTTYPE,CLIENTAUTHTYPE,ENCRYPTED_USERNAME,ENCRYPTED_PASSWORD from ZRWebOAuthDetails where OBJID = 1";

	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";

	/**
	 * The query applies no decryption to the ENCRYPTED_ columns, so the values read at these
	 * positions are in whatever form the table stores them.
	 */
	public static final int ENCRYPTED_CLIENTID = 1;
	public static final String ENCRYPTED_CLIENTID_KEY = "ENCRYPTED_CLIENTID";

	public static final int ENCRYPTED_CLIENTSECRET = 2;
	public static final String ENCRYPTED_CLIENTSECRET_KEY = "ENCRYPTED_CLIENTSECRET";

	public static final int REQUESTTOKENURL = 3;
	public static final String REQUESTTOKENURL_KEY = "REQUESTTOKENURL";

	public static final int AUTHORIZATIONURL = 4;
	public static final String AUTHORIZATIONURL_KEY = "AUTHORIZATIONURL";

	public static final int ACCESSTOKENURL = 5;
	public static final String ACCESSTOKENURL_KEY = "ACCESSTOKENURL";

	public static final int SCOPE = 6;
	public static final String SCOPE_KEY = "SCOPE";

	public static final int ENCRYPTED_ACCESSTOKEN = 7;
	public static final String ENCRYPTED_ACCESSTOKEN_KEY = "ENCRYPTED_ACCESSTOKEN";

	public static final int ENCRYPTED_ACCESSTOKENSECRET = 8;
	public static final String ENCRYPTED_ACCESSTOKENSECRET_KEY = "ENCRYPTED_ACCESSTOKENSECRET";

	/**
	 * EXPIRYTIME sits at 9, between the token secret at 8 and HEADERPREFIX at 10. Inserting a
	 * column into the select list means renumbering every later constant in this class.
	 */
	public static final int EXPIRYTIME = 9;
	public static final String EXPIRYTIME_KEY = "EXPIRYTIME";

	public static final int HEADERPREFIX = 10;
	public static final String HEADERPREFIX_KEY = "HEADERPREFIX";

	public static final int PARAMTYPE = 11;
	public static final String PARAMTYPE_KEY = "PARAMTYPE";

	public static final int GRANTTYPE = 12;
	public static final String GRANTTYPE_KEY = "GRANTTYPE";

	public static final int CLIENTAUTHTYPE = 13;
	public static final String CLIENTAUTHTYPE_KEY = "CLIENTAUTHTYPE";

	public static final int ENCRYPTED_USERNAME = 14;
	public static final String ENCRYPTED_USERNAME_KEY = "ENCRYPTED_USERNAME";

	public static final int ENCRYPTED_PASSWORD = 15;
	public static final String ENCRYPTED_PASSWORD_KEY = "ENCRYPTED_PASSWORD";


	public static class ARGS 
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";


	}


}
