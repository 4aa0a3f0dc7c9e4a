/*
 * Holds the named SQL that reads ID and ZAID from ZDBUserList for the user IDs in the OBJECT_ARRAY
 * argument USERID, with each column's index and key. IDs with no row are simply absent from the
 * result.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDANDZAID { 
	public static final String QUERY_NAME = "ZRGetUserIdAndZaId";
	public static final String TEMPLATE_QUERY = "select ID,ZAID from ZDBUserList where ID in (${USERID:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select ID,ZAID from ZDBUserList where ID in (\"1\",\"2\",\"3\")";
	public static class ARGS { 
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "OBJECT_ARRAY";
	} 
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int ZAID = 1;
	public static final String ZAID_KEY = "ZAID";

}
