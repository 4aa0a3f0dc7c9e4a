/*
 * Holds a query that reads PROPVALUE from ConnOAuthInfo by PROPKEY alone, with no CONNDBINFOID
 * filter. One key can therefore return one row for each connection that stores it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNOAUTHINFOFROMKEY 
{
	public static final String QUERY_NAME = "ZDBGetConnOAuthInfoFromKey";
	
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ConnOAuthInfo where PROPKEY='${PROPKEY:STRING}'";
	
	public static final String DUMMY_QUERY = "select PROPVALUE from ConnOAuthInfo where PROPKEY='STRING_PROPKEY'";

	public static class ARGS
	{
	
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
	}
	public static final int PROPVALUE = 0;
	public static final String PROPVALUE_KEY = "PROPVALUE";
	
}
