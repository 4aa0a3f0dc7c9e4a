/*
 * Holds the SQL named ZDBIsKeysOwner. It reads the PROPVALUE stored in ConnOAuthInfo for one ZUID
 * and one PROPKEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBISKEYSOWNER {
	public static final String QUERY_NAME = "ZDBIsKeysOwner";
	
	/**
	 * The PROPKEY placeholder sits inside single quotes in the template, so its value lands in the
	 * SQL as a string literal. The dummy form shows this as 'STRING_PROPKEY'.
	 */
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ConnOAuthInfo where ZUID=${ZUID:LONG} and PROPKEY='${PROPKEY:STRING}'";
	public static final String DUMMY_QUERY = "select PROPVALUE from ConnOAuthInfo where ZUID=1 and PROPKEY='STRING_PROPKEY'";
	
	public static final int PROPVALUE = 0;
	public static final String PROPVALUE_KEY = "PROPVALUE";
	
	public static class ARGS{
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
