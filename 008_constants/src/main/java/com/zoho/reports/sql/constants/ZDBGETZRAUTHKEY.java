/*
 * Names a SELECT that reads ENCRYPTED_AUTHKEY from ZDBAuthKey for one ZUID. It also holds a copy
 * with ZUID set to 1 and the single column's index and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZRAUTHKEY {

    public static final String QUERY_NAME = "ZDBGetZRAuthKey";
    public static final String TEMPLATE_QUERY = "select ENCRYPTED_AUTHKEY from ZDBAuthKey where ZUID=${ZUID:LONG}";
    
    public static class ARGS{
		
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select ENCRYPTED_AUTHKEY from ZDBAuthKey where ZUID=1";
	
	/**
	 * This is the only column, so it has index 0 and a bare key.
	 */
	public static final int ENCRYPTED_AUTHKEY = 0;
	public static final String ENCRYPTED_AUTHKEY_KEY = "ENCRYPTED_AUTHKEY";
}
