/*
 * Holds the named query that maps a set of ZDBUserList IDs to their EMAILID and USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETEMAILANDZUIDFROMZDBUSERLIST 
{
	public static final String QUERY_NAME = "ZRGetEmailandZuIdFromZDBUserList";
	/**
	 * USERID is an OBJECT_ARRAY that fills the parentheses of the in list. DUMMY_QUERY shows three
	 * quoted sample values in its place.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ID in (${USERID:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ID in (\"1\",\"2\",\"3\")";
	public static class ARGS
	{
		public static final String USERID = "USERID"; 
		public static final String USERID_TYPE = "OBJECT_ARRAY"; 
	}
	public static final int EMAILID = 0; 
	public static final String EMAILID_KEY = "EMAILID"; 
	public static final int USER_ZUID = 1; 
	public static final String USER_ZUID_KEY = "USER_ZUID"; 
}
