/*
 * Defines the SQL update that rewrites USERNAME, USERID and REFRESHTOKEN on the ZRBingAdsConnInfo
 * row keyed by CONNDBINFOID, together with the query name it goes by, a filled-in sample and the
 * argument list in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDBINGADSCONNINFO{
	public static final String QUERY_NAME = "ZDBUpdBingAdsConnInfo";
	/**
	 * The three STRING placeholders sit inside single quotes, so each value lands as a text
	 * literal. The LONG key stands bare and lands as a number.
	 */
	public static final String TEMPLATE_QUERY = "update ZRBingAdsConnInfo set USERNAME = '${USERNAME:STRING}',USERID = '${USERID:STRING}',REFRESHTOKEN = '${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRBingAdsConnInfo set USERNAME = 'STRING_USERNAME',USERID = 'STRING_USERID',REFRESHTOKEN = 'STRING_REFRESHTOKEN' where CONNDBINFOID=1";

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		
		public static final String REFRESHTOKEN = "REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE = "STRING";
	}

}
