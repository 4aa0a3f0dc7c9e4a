/*
 * Rewrites PROPVALUE in ConnOAuthInfo for one property of one connection and ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNOAUTHINFO{
	public static final String QUERY_NAME = "ZDBUpdConnOAuthInfo";
	/**
	 * The row must match all three keys, CONNDBINFOID, PROPKEY and ZUID, so a mismatch in any one
	 * of them leaves nothing updated. The two STRING values are quoted and the two LONG keys are
	 * not.
	 */
	public static final String TEMPLATE_QUERY = "update ConnOAuthInfo set PROPVALUE='${PROPVALUE:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG} and PROPKEY='${PROPKEY:STRING}' and ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ConnOAuthInfo set PROPVALUE='STRING_PROPVALUE' where CONNDBINFOID=1 and PROPKEY='STRING_PROPKEY' and ZUID=1";

	public static class ARGS{
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
