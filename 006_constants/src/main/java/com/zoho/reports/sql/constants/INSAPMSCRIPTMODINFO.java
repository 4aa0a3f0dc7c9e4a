/*
 * Holds an insert of one APMScriptModInfo row whose ID, CONNMODINFOID, QUERYID and QUERYNAME come
 * from typed placeholders. ARGS pairs each placeholder name with its type tag.
 */
package com.zoho.reports.sql.constants;

public class INSAPMSCRIPTMODINFO
{
	public static final String QUERY_NAME = "InsAPMScriptModInfo";
	
	/**
	 * The three LONG values go in unquoted, while QUERYNAME is wrapped in single quotes.
	 */
	public static final String TEMPLATE_QUERY = "INSERT into APMScriptModInfo (ID, CONNMODINFOID, QUERYID, QUERYNAME) values (${ID:LONG}, ${CONNMODINFOID:LONG},${QUERYID:LONG},'${QUERYNAME:STRING}')";
	
	/**
	 * Each LONG placeholder becomes 1 here, and the STRING one becomes STRING_QUERYNAME.
	 */
	public static final String DUMMY_QUERY = "INSERT into APMScriptModInfo (ID, CONNMODINFOID, QUERYID, QUERYNAME) values (1, 1,1,'STRING_QUERYNAME')"; 
	
	public static class ARGS
	{
		public static final String QUERYNAME = "QUERYNAME";
		public static final String QUERYNAME_TYPE = "STRING";
		public static final String QUERYID = "QUERYID";
		public static final String QUERYID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}; 
	
};
