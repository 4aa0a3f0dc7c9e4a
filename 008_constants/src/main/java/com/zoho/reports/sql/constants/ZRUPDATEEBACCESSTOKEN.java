/*
 * Holds one SQL update that replaces ACCESSTOKEN in the ZREventBriteDBInfo row chosen by
 * CONNDBINFOID, plus its pre-filled form, its name and its STRING and LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEEBACCESSTOKEN
{
	public static final String TEMPLATE_QUERY = "update ZREventBriteDBInfo set ACCESSTOKEN='${ACCESSTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZREventBriteDBInfo set ACCESSTOKEN='STRING_ACCESSTOKEN' where CONNDBINFOID=1";
	
	public static final String QUERY_NAME = "ZRUpdateEBAccessToken";
	public static class ARGS {
		
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
	}
}
