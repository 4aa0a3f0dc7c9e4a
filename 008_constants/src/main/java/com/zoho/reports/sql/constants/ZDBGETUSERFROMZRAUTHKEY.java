/*
 * Holds the query that maps an encrypted auth key to the ZUID stored with it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERFROMZRAUTHKEY {

	public static final String QUERY_NAME = "ZDBGetUserFromZRAuthKey";

	/**
	 * The STRING placeholder sits inside single quotes in the template, so the bound text lands
	 * between them. The dummy form fills it with STRING_ followed by the argument name.
	 */
	public static final String TEMPLATE_QUERY = "select ZUID from ZDBAuthKey where ENCRYPTED_AUTHKEY='${ENCRYPTED_AUTHKEY:STRING}'";
	public static final String DUMMY_QUERY = "select ZUID from ZDBAuthKey where ENCRYPTED_AUTHKEY='STRING_ENCRYPTED_AUTHKEY'";

	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";


	public static class ARGS{

	public static final String ENCRYPTED_AUTHKEY = "ENCRYPTED_AUTHKEY";
	public static final String ENCRYPTED_AUTHKEY_TYPE = "STRING";

	}

}
