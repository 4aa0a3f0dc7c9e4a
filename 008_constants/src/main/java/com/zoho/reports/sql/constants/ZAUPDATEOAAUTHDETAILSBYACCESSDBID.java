/*
 * Rewrites the stored OAuth settings of every ZRWebOAuthDetails row linked through
 * ZDBImportProps.OBJID to one workbook, in a single MySQL join update. The caller supplies sixteen
 * named values: encrypted credentials and tokens, endpoint addresses, scope, header prefix, expiry
 * and several numeric type codes, plus MSACCESSDBID, which picks the workbook. ARGS maps each
 * placeholder name to its declared type, and DUMMY_QUERY shows the statement with every token
 * replaced by a fixed sample.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEOAAUTHDETAILSBYACCESSDBID
{
	public static final String QUERY_NAME = "ZAUpdateOAauthDetailsByAccessDBId";
	/**
	 * Each matching row has all fifteen listed columns assigned, so a caller must pass the current
	 * value of any setting it means to keep. LONG tokens are quoted here as well, so they reach
	 * the database as string literals.
	 */
	public static final String TEMPLATE_QUERY =    "update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID = ip.OBJID set "
													+ "oa.ENCRYPTED_CLIENTID='${ENCRYPTED_CLIENTID:STRING}', "
													+ "oa.ENCRYPTED_CLIENTSECRET='${ENCRYPTED_CLIENTSECRET:STRING}', "
													+ "oa.REQUESTTOKENURL='${REQUESTTOKENURL:STRING}', "
													+ "oa.AUTHORIZATIONURL='${AUTHORIZATIONURL:STRING}', "
													+ "oa.ACCESSTOKENURL='${ACCESSTOKENURL:STRING}', "
													+ "oa.SCOPE='${SCOPE:STRING}', "
													+ "oa.ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}', "
													+ "oa.ENCRYPTED_ACCESSTOKENSECRET='${ENCRYPTED_ACCESSTOKENSECRET:STRING}', "
													+ "oa.EXPIRYTIME='${EXPIRYTIME:LONG}', "
													+ "oa.HEADERPREFIX='${HEADERPREFIX:STRING}', "
													+ "oa.PARAMTYPE='${PARAMTYPE:LONG}', "
													+ "oa.GRANTTYPE='${GRANTTYPE:LONG}',"
													+ "oa.CLIENTAUTHTYPE='${CLIENTAUTHTYPE:LONG}', "
													+ "oa.ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}', "
													+ "oa.ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD}' where ip.WORKBOOKID=${MSACCESSDBID:LONG}";
	/**
	 * In the sample form each STRING token becomes STRING_ plus its name and each LONG token
	 * becomes 1, while the password token, which carries no type, becomes
	 * UNVALIDATED_ENCRYPTED_PASSWORD.
	 */
	public static final String DUMMY_QUERY =    "update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID = ip.OBJID set "
													+ "oa.ENCRYPTED_CLIENTID='STRING_ENCRYPTED_CLIENTID', "
													+ "oa.ENCRYPTED_CLIENTSECRET='STRING_ENCRYPTED_CLIENTSECRET', "
													+ "oa.REQUESTTOKENURL='STRING_REQUESTTOKENURL', "
													+ "oa.AUTHORIZATIONURL='STRING_AUTHORIZATIONURL', "
													+ "oa.ACCESSTOKENURL='STRING_ACCESSTOKENURL', "
													+ "oa.SCOPE='STRING_SCOPE', "
													+ "oa.ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN', "
													+ "oa.ENCRYPTED_ACCESSTOKENSECRET='STRING_ENCRYPTED_ACCESSTOKENSECRET', "
													+ "oa.EXPIRYTIME='1', "
													+ "oa.HEADERPREFIX='STRING_HEADERPREFIX', "
													+ "oa.PARAMTYPE='1', "
													+ "oa.GRANTTYPE='1',"
													+ "oa.CLIENTAUTHTYPE='1', "
													+ "oa.ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME', "
													+ "oa.ENCRYPTED_PASSWORD='UNVALIDATED_ENCRYPTED_PASSWORD' where ip.WORKBOOKID=1";
	
	/**
	 * Entries come in pairs, each name followed by NAME_TYPE giving the type from its placeholder,
	 * and the order listed here does not follow the SET clause.
	 */
	public static class ARGS
	{
		public static final String REQUESTTOKENURL = "REQUESTTOKENURL";
		public static final String REQUESTTOKENURL_TYPE = "STRING";
		public static final String ACCESSTOKENURL = "ACCESSTOKENURL";
		public static final String ACCESSTOKENURL_TYPE = "STRING";
		public static final String ENCRYPTED_ACCESSTOKENSECRET = "ENCRYPTED_ACCESSTOKENSECRET";
		public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE = "STRING";
		public static final String SCOPE = "SCOPE";
		public static final String SCOPE_TYPE = "STRING";
		public static final String GRANTTYPE = "GRANTTYPE";
		public static final String GRANTTYPE_TYPE = "LONG";
		public static final String AUTHORIZATIONURL = "AUTHORIZATIONURL";
		public static final String AUTHORIZATIONURL_TYPE = "STRING";
		public static final String CLIENTAUTHTYPE = "CLIENTAUTHTYPE";
		public static final String CLIENTAUTHTYPE_TYPE = "LONG";
		public static final String ENCRYPTED_USERNAME = "ENCRYPTED_USERNAME";
		public static final String ENCRYPTED_USERNAME_TYPE = "STRING";
		/**
		 * ENCRYPTED_PASSWORD is declared NOT_DEFINED, matching its ${ENCRYPTED_PASSWORD} token,
		 * which has no :TYPE suffix, unlike every other argument in this query.
		 */
		public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
		public static final String ENCRYPTED_PASSWORD_TYPE = "NOT_DEFINED";
		public static final String ENCRYPTED_CLIENTSECRET = "ENCRYPTED_CLIENTSECRET";
		public static final String ENCRYPTED_CLIENTSECRET_TYPE = "STRING";
		/**
		 * MSACCESSDBID is the only argument in the WHERE clause, and it is compared with
		 * ZDBImportProps.WORKBOOKID, not with any column of ZRWebOAuthDetails.
		 */
		public static final String MSACCESSDBID = "MSACCESSDBID";
		public static final String MSACCESSDBID_TYPE = "LONG";
		public static final String EXPIRYTIME = "EXPIRYTIME";
		public static final String EXPIRYTIME_TYPE = "LONG";
		public static final String ENCRYPTED_ACCESSTOKEN = "ENCRYPTED_ACCESSTOKEN";
		public static final String ENCRYPTED_ACCESSTOKEN_TYPE = "STRING";
		public static final String ENCRYPTED_CLIENTID = "ENCRYPTED_CLIENTID";
		public static final String ENCRYPTED_CLIENTID_TYPE = "STRING";
		public static final String HEADERPREFIX = "HEADERPREFIX";
		public static final String HEADERPREFIX_TYPE = "STRING";
		public static final String PARAMTYPE = "PARAMTYPE";
		public static final String PARAMTYPE_TYPE = "LONG";
	}
}
