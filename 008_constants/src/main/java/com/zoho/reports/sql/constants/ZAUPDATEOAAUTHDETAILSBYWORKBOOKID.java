/*
 * Holds one named SQL update that rewrites the ZRWebOAuthDetails columns of each row joined
 * through ZDBImportProps on OBJID for imports whose WORKBOOKID matches. Placeholders have the form
 * ${NAME:TYPE}. The nested ARGS class gives each NAME as a constant with a matching _TYPE
 * constant, so callers can build the argument map without retyping keys. DUMMY_QUERY is the same
 * text with literals written in where the placeholders were.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEOAAUTHDETAILSBYWORKBOOKID {
	/**
	 * Name the statement is registered and looked up by; the class name is this text in upper
	 * case.
	 */
	public static final String QUERY_NAME = "ZAUpdateOAauthDetailsByWorkBookId";
	/**
	 * Most values sit inside single quotes in the text, including the LONG ones EXPIRYTIME,
	 * PARAMTYPE, GRANTTYPE and CLIENTAUTHTYPE, while WORKBOOKID is bare; because of the join, one
	 * execution updates every OAuth row whose import has that workbook.
	 */
	public static final String TEMPLATE_QUERY = "update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID = ip.OBJID set oa.ENCRYPTED_CLIENTID='${ENCRYPTED_CLIENTID:STRING}', oa.ENCRYPTED_CLIENTSECRET='${ENCRYPTED_CLIENTSECRET:STRING}', oa.REQUESTTOKENURL='${REQUESTTOKENURL:STRING}', oa.AUTHORIZATIONURL='${AUTHORIZATIONURL:STRING}', oa.ACCESSTOKENURL='${ACCESSTOKENURL:STRING}', oa.SCOPE='${SCOPE:STRING}', oa.ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}', oa.ENCRYPTED_ACCESSTOKENSECRET='${ENCRYPTED_ACCESSTOKENSECRET:STRING}', oa.EXPIRYTIME='${EXPIRYTIME:LONG}', oa.HEADERPREFIX='${HEADERPREFIX:STRING}', oa.PARAMTYPE='${PARAMTYPE:LONG}', oa.GRANTTYPE='${GRANTTYPE:LONG}',oa.CLIENTAUTHTYPE='${CLIENTAUTHTYPE:LONG}', oa.ENCRYPTED_USERNAME='${ENCRYPTED_USERNAME:STRING}', oa.ENCRYPTED_PASSWORD='${ENCRYPTED_PASSWORD}' where ip.WORKBOOKID=${WORKBOOKID:LONG}";
	/**
	 * Filled form, where a STRING value reads STRING_ followed by its argument name and a LONG
	 * value reads 1, so WORKBOOKID=${WORKBOOKID:LONG} becomes WORKBOOKID=1.
	 */
	public static final String DUMMY_QUERY = "update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID = ip.OBJID set oa.ENCRYPTED_CLIENTID='STRING_ENCRYPTED_CLIENTID', oa.ENCRYPTED_CLIENTSECRET='STRING_ENCRYPTED_CLIENTSECRET', oa.REQUESTTOKENURL='STRING_REQUESTTOKENURL', oa.AUTHORIZATIONURL='STRING_AUTHORIZATIONURL', oa.ACCESSTOKENURL='STRING_ACCESSTOKENURL', oa.SCOPE='STRING_SCOPE', oa.ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN', oa.ENCRYPTED_ACCESSTOKENSECRET='STRING_ENCRYPTED_ACCESSTOKENSECRET', oa.EXPIRYTIME='1', oa.HEADERPREFIX='STRING_HEADERPREFIX', oa.PARAMTYPE='1', oa.GRANTTYPE='1',oa.CLIENTAUTHTYPE='1', oa.ENCRYPTED_USERNAME='STRING_ENCRYPTED_USERNAME', oa.ENCRYPTED_PASSWORD='UNVALIDATED_ENCRYPTED_PASSWORD' where ip.WORKBOOKID=1";
	/**
	 * Argument keys for the template, where each NAME constant equals its own name; for the typed
	 * placeholders, NAME_TYPE repeats the type written after the colon in TEMPLATE_QUERY.
	 */
	public static class ARGS{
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
		public static final String ENCRYPTED_PASSWORD = "ENCRYPTED_PASSWORD";
		public static final String ENCRYPTED_PASSWORD_TYPE = "NOT_DEFINED";
		public static final String ENCRYPTED_CLIENTSECRET = "ENCRYPTED_CLIENTSECRET";
		public static final String ENCRYPTED_CLIENTSECRET_TYPE = "STRING";
		public static final String WORKBOOKID = "WORKBOOKID";
		public static final String WORKBOOKID_TYPE = "LONG";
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
