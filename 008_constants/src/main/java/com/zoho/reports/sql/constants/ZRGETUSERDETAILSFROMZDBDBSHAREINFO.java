/*
 * Holds the named SQL that lists EMAILID, ZUID and ZAID for every ZDBDBShareInfo row of one DBID,
 * with the LONG DBID argument and the column positions.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERDETAILSFROMZDBDBSHAREINFO { 
	public static final String QUERY_NAME = "ZRGetUserDetailsFromZDBDBShareInfo";
	public static final String TEMPLATE_QUERY = "select EMAILID,ZUID,coalesce(ZAID,'-1') from ZDBDBShareInfo where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select EMAILID,ZUID,coalesce(ZAID,'-1') from ZDBDBShareInfo where DBID = 1";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	} 
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
	/**
	 * The coalesce turns a null ZAID into the string '-1', so this column is never null.
	 */
	public static final int coalesce_ZAID_1 = 2;
	public static final String coalesce_ZAID_1_KEY = "coalesce_ZAID_1";

}
