/*
 * Holds a query that reads the share rows of one database. It also gives each result column's
 * position and name, so callers can read a row by index or by key.
 */
package com.zoho.reports.sql.constants;

public class ZRDCMSHAREDDBINFO
{
	public static final String QUERY_NAME = "ZRDCMSharedDBInfo";
	public static final String TEMPLATE_QUERY = "select DBID, EMAILID, STATUS, ID,ZUID,ZAID from ZDBDBShareInfo where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select DBID, EMAILID, STATUS, ID,ZUID,ZAID from ZDBDBShareInfo where DBID=1";
	/**
	 * Each index is the column's place in the SELECT list, counting from 0. Reordering the SELECT
	 * needs these numbers changed to match.
	 */
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	public static final int EMAILID = 1;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int STATUS = 2;
	public static final String STATUS_KEY = "STATUS";
	public static final int ID = 3;
	public static final String ID_KEY = "ID";
	public static final int ZUID = 4;
	public static final String ZUID_KEY = "ZUID";
	public static final int ZAID = 5;
	public static final String ZAID_KEY = "ZAID";
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
