/*
 * Holds a query that reads the PROPVALUE stored in ConnOAuthInfo for one CONNDBINFOID and PROPKEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNOAUTHINFO 
{
	public static final String QUERY_NAME = "ZDBGetConnOAuthInfo";
	
	/**
	 * The template puts single quotes around the STRING placeholder itself, as 'STRING_PROPKEY' in
	 * DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ConnOAuthInfo where CONNDBINFOID=${CONNDBINFOID:LONG} and PROPKEY='${PROPKEY:STRING}'";
	
	public static final String DUMMY_QUERY = "select PROPVALUE from ConnOAuthInfo where CONNDBINFOID=1 and PROPKEY='STRING_PROPKEY'";

	public static class ARGS
	{
	
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	public static final int PROPVALUE = 0;
	public static final String PROPVALUE_KEY = "PROPVALUE";
	
}
