/*
 * Holds the SQL named ZDBLastAccessedObjectInDB. For one user and one DBID, it returns the OBJID
 * of the ZDBRecentItems row with the latest ACCESSEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBLASTACCESSEDOBJECTINDB {
	public static final String QUERY_NAME = "ZDBLastAccessedObjectInDB";
	
	/**
	 * The "limit 0,1" form means offset 0 and one row, so at most the single newest entry comes
	 * back. If the user has no recent item in that DBID, the result is empty.
	 */
	public static final String TEMPLATE_QUERY = "select zdr.OBJID from ZDBRecentItems zdr where zdr.USER_ZUID=${USER_ZUID:LONG} and zdr.DBID=${DBID:LONG} order by ACCESSEDTIME desc limit 0,1";
	public static final String DUMMY_QUERY = "select zdr.OBJID from ZDBRecentItems zdr where zdr.USER_ZUID=1 and zdr.DBID=1 order by ACCESSEDTIME desc limit 0,1";
	
	public static final int zdr_OBJID = 0;
	public static final String zdr_OBJID_KEY = "zdr_OBJID";
	
	public static class ARGS{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
