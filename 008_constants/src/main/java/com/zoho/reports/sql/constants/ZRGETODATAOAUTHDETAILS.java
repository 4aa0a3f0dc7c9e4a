/*
 * Names the query that reads the OAuth settings and stored token of one OData connection, chosen
 * by ${CONNECTIONID:LONG}, with DUMMY_QUERY holding the same text filled with 1. The int constants
 * give zero-based positions 0 to 10 of the eleven selected columns and the _KEY strings give their
 * names, so both follow the select list order. Neither query text ends in a semicolon.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATAOAUTHDETAILS{
	public static final String QUERY_NAME = "ZRGetODataOAuthDetails";

	/**
	 * Eleven columns in this order; any change to the list needs the positions below renumbered to
	 * match.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTIONID,CLIENTID,CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,"
		+ "ACCESSTOKENURL,SCOPE,ACCESSTOKEN,ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX from ZRODataOAuthDetails where CONNECTIONID = ${CONNECTIONID:LONG}";

	public static final String DUMMY_QUERY = "select CONNECTIONID,CLIENTID,CLIENTSECRET,REQUESTTOKENURL,AUTHORIZATIONURL,"
		+ "ACCESSTOKENURL,SCOPE,ACCESSTOKEN,ACCESSTOKENSECRET,EXPIRYTIME,HEADERPREFIX from ZRODataOAuthDetails where CONNECTIONID = 1";

	 public static final int CONNECTIONID = 0;
	 public static final String CONNECTIONID_KEY = "CONNECTIONID";
	 public static final int CLIENTID = 1;
	 public static final String CLIENTID_KEY = "CLIENTID";
	 public static final int CLIENTSECRET = 2;
	 public static final String CLIENTSECRET_KEY = "CLIENTSECRET";
	 public static final int REQUESTTOKENURL = 3;
	 public static final String REQUESTTOKENURL_KEY = "REQUESTTOKENURL";
	 public static final int AUTHORIZATIONURL = 4;
	 public static final String AUTHORIZATIONURL_KEY = "AUTHORIZATIONURL";
	 public static final int ACCESSTOKENURL = 5;
	 public static final String ACCESSTOKENURL_KEY = "ACCESSTOKENURL";
	 public static final int SCOPE = 6;
	 public static final String SCOPE_KEY = "SCOPE";
	 public static final int ACCESSTOKEN = 7;
	 public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN";
	 public static final int ACCESSTOKENSECRET = 8;
	 public static final String ACCESSTOKENSECRET_KEY = "ACCESSTOKENSECRET";
	 public static final int EXPIRYTIME = 9;
	 public static final String EXPIRYTIME_KEY = "EXPIRYTIME";
	 public static final int HEADERPREFIX = 10;
	 public static final String HEADERPREFIX_KEY = "HEADERPREFIX";

	 /**
	  * Declares the one placeholder of the template with its LONG type, matching
	  * ${CONNECTIONID:LONG}.
	  */
	 public static class ARGS
	 {
		 public static final String CONNECTIONID = "CONNECTIONID";
		 public static final String CONNECTIONID_TYPE = "LONG";
	 }
}
