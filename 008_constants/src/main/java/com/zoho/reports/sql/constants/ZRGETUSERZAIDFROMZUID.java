/*
 * Fetches the ZAID column from ZDBUserList rows whose USER_ZUID equals the LONG argument ZUID;
 * ZAID is read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERZAIDFROMZUID{
	
	public static final String QUERY_NAME="ZRGetUserZAIDFromZuid";
	
	public static final String TEMPLATE_QUERY="select ZAID from ZDBUserList where USER_ZUID = ${ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select ZAID from ZDBUserList where USER_ZUID = 1";
	
	public static final String ZAID_KEY="ZAID";
	
	public static final int ZAID=0;
	
	public static class ARGS{
	 
		public static final String ZUID="ZUID";
	 
		public static final String ZUID_TYPE="LONG";
	 
	}
}
