/*
 * Holds one named SQL update that rewrites the value stored under one property key for one user
 * id. ARGS lists the name and type of each ${NAME:TYPE} marker.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSINGLEAPPCONNOAUTHINFO { 
	public static final String QUERY_NAME = "ZDBUpdSingleAppConnOAuthInfo";
	/**
	 * The two STRING values are wrapped in single quotes in the template, while ZUID, a LONG, is
	 * not. Every row with that key and id gets the new value.
	 */
	public static final String TEMPLATE_QUERY = "update ConnOAuthInfo set PROPVALUE='${PROPVALUE:STRING}' where PROPKEY='${PROPKEY:STRING}' and ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ConnOAuthInfo set PROPVALUE='STRING_PROPVALUE' where PROPKEY='STRING_PROPKEY' and ZUID=1";
	
	public static class ARGS {
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
