/*
 * Holds an update that stores STARTINGRESID on APMScriptModInfo rows matched by CONNMODINFOID and
 * QUERYID. All three placeholders are LONG.
 */
package com.zoho.reports.sql.constants;

public class UPDATESCRIPTMNTRSTARTINGRESID
{
	public static final String QUERY_NAME = "UpdateScriptMntrStartingResID";
	
	/**
	 * The WHERE clause filters only on the two keys, so every row that shares both of them
	 * receives the value.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE APMScriptModInfo SET STARTINGRESID =${STARTINGRESID:LONG} where CONNMODINFOID=${CONNMODINFOID:LONG} and QUERYID=${QUERYID:LONG}";
	
	public static final String DUMMY_QUERY = "UPDATE APMScriptModInfo SET STARTINGRESID =1 where CONNMODINFOID=1 and QUERYID=1"; 
	
	public static class ARGS
	{
		public static final String STARTINGRESID = "STARTINGRESID";
		public static final String STARTINGRESID_TYPE = "LONG";
		public static final String QUERYID = "QUERYID";
		public static final String QUERYID_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}; 
	
};
