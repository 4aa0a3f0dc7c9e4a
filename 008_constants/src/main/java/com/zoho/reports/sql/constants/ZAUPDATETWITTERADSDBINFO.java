/*
 * Named template that rewrites the USERNAME, USERID, ACCESSTOKEN and ACCESSTOKENSECRET columns of
 * the ZRTwitterAdsConnInfo row for one CONNDBINFOID; ARGS holds the five keys and their types.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATETWITTERADSDBINFO {
	public static final String QUERY_NAME = "ZAUpdateTwitterAdsDBInfo";
	/**
	 * The template itself supplies the single quotes around the four STRING values, while
	 * CONNDBINFOID stays bare; DUMMY_QUERY shows the strings as STRING_USERNAME and so on, and the
	 * id as 1.
	 */
	public static final String TEMPLATE_QUERY = "update ZRTwitterAdsConnInfo set USERNAME='${USERNAME:STRING}',USERID='${USERID:STRING}',ACCESSTOKEN='${ACCESSTOKEN:STRING}',ACCESSTOKENSECRET='${ACCESSTOKENSECRET:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRTwitterAdsConnInfo set USERNAME='STRING_USERNAME',USERID='STRING_USERID',ACCESSTOKEN='STRING_ACCESSTOKEN',ACCESSTOKENSECRET='STRING_ACCESSTOKENSECRET' where CONNDBINFOID = 1";
	public static class ARGS{
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		public static final String ACCESSTOKENSECRET = "ACCESSTOKENSECRET";
		public static final String ACCESSTOKENSECRET_TYPE = "STRING";
	}
}
