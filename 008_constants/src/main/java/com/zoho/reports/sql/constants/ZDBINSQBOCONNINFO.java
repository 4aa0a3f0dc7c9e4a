/*
 * Holds the named insert for a QuickBooksOnlineDBInfo row, which stores the company id, token
 * creation time and two encrypted tokens under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSQBOCONNINFO query
 */
public class ZDBINSQBOCONNINFO {
	
	public static final String QUERY_NAME="ZDBInsQBOConnInfo";
	/**
	 * The fifth value is bound from ENCRYPTED_ACCESSTOKENSECRET but goes into the
	 * ENCRYPTED_REFRESHTOKEN column. ARGS has no ENCRYPTED_REFRESHTOKEN entry, so callers supply
	 * that column's value under the secret name.
	 */
	public static final String TEMPLATE_QUERY="insert into QuickBooksOnlineDBInfo(CONNDBINFOID,COMPANYID,TOKENCREATEDTIME,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_REFRESHTOKEN)values (${CONNDBINFOID:LONG},'${COMPANYID:STRING}',${TOKENCREATEDTIME:LONG},'${ENCRYPTED_ACCESSTOKEN:STRING}','${ENCRYPTED_ACCESSTOKENSECRET:STRING}')";
	public static final String DUMMY_QUERY="insert into QuickBooksOnlineDBInfo(CONNDBINFOID,COMPANYID,TOKENCREATEDTIME,ENCRYPTED_ACCESSTOKEN,ENCRYPTED_REFRESHTOKEN)values (1,'STRING_COMPANYID',1,'STRING_ENCRYPTED_ACCESSTOKEN','STRING_ENCRYPTED_ACCESSTOKENSECRET')";

	public static class ARGS{
		/**
		 * TOKENCREATEDTIME is LONG and unquoted, so it goes into the SQL as a plain number.
		 */
		public static final String TOKENCREATEDTIME="TOKENCREATEDTIME";
		public static final String TOKENCREATEDTIME_TYPE="LONG";
		public static final String ENCRYPTED_ACCESSTOKENSECRET="ENCRYPTED_ACCESSTOKENSECRET";
		public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE="STRING";
		public static final String ENCRYPTED_ACCESSTOKEN="ENCRYPTED_ACCESSTOKEN";
		public static final String ENCRYPTED_ACCESSTOKEN_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String COMPANYID="COMPANYID";
		public static final String COMPANYID_TYPE="STRING";
	}
}
