/*
 * Holds the named query listing FOLDERID and FOLDERNAME of the ZDBFolder rows for one DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETFOLDER 
{
	/**
	 * QUERY_NAME keeps the mixed case ZRGETFolder rather than following the class name's spelling.
	 */
	public static final String QUERY_NAME = "ZRGETFolder";
	public static final String TEMPLATE_QUERY = "select FOLDERID,FOLDERNAME from ZDBFolder where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select FOLDERID,FOLDERNAME from ZDBFolder where DBID=1";
	public static class ARGS
	{
		public static final String DBID = "DBID"; 
		public static final String DBID_TYPE = "LONG"; 
	}
	public static final int FOLDERID = 0; 
	public static final String FOLDERID_KEY = "FOLDERID"; 
	public static final int FOLDERNAME = 1; 
	public static final String FOLDERNAME_KEY = "FOLDERNAME"; 
}
