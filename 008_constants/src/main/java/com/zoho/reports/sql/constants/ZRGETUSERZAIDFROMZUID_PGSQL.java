/*
 * Uses the same SQL, key and index as the non-PGSQL ZAID lookup, registered under a separate
 * _pgsql query name; both templates read ZAID from ZDBUserList by USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERZAIDFROMZUID_PGSQL{
	
	public static final String QUERY_NAME="ZRGetUserZAIDFromZuid_pgsql";
	
	public static final String TEMPLATE_QUERY="select ZAID from ZDBUserList where USER_ZUID = ${ZUID:LONG}";
	
	public static final String DUMMY_QUERY="select ZAID from ZDBUserList where USER_ZUID = 1";
	
	public static final String ZAID_KEY="ZAID";
	
	public static final int ZAID=0;
	
	public static class ARGS{
	 
		public static final String ZUID="ZUID";
	 
		public static final String ZUID_TYPE="LONG";
	 
	}
}
