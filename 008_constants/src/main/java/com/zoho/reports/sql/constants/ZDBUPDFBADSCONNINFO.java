/*
 * Rewrites USERNAME, USERID and ACCESSTOKEN on the ZRFBAdsConnInfo row for one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDFBADSCONNINFO{
	public static final String QUERY_NAME = "ZDBUpdFBAdsConnInfo";
	/**
	 * This has the same shape as the ZRBingAdsConnInfo update, except that the third column is
	 * ACCESSTOKEN instead of REFRESHTOKEN. All three set values are quoted STRING placeholders and
	 * the key is an unquoted LONG.
	 */
	public static final String TEMPLATE_QUERY = "update ZRFBAdsConnInfo set USERNAME = '${USERNAME:STRING}',USERID = '${USERID:STRING}',ACCESSTOKEN = '${ACCESSTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRFBAdsConnInfo set USERNAME = 'STRING_USERNAME',USERID = 'STRING_USERID',ACCESSTOKEN = 'STRING_ACCESSTOKEN' where CONNDBINFOID=1";

	public static class ARGS{
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
	}

}
