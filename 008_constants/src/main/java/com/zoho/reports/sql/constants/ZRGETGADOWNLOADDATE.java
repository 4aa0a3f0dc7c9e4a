/*
 * Holds the named query that reads STDATE and ENDDATE from GADConnectorExtn for one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETGADOWNLOADDATE 
{
	public static final String QUERY_NAME = "ZRGetGADownloadDate";
	public static final String TEMPLATE_QUERY = "Select STDATE, ENDDATE from GADConnectorExtn gad where gad.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Select STDATE, ENDDATE from GADConnectorExtn gad where gad.CONNDBINFOID = 1";
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID"; 
		public static final String CONNDBINFOID_TYPE = "LONG"; 
	}
	/**
	 * STDATE sits at index 0 and ENDDATE at index 1, following the select order.
	 */
	public static final int STDATE = 0; 
	public static final String STDATE_KEY = "STDATE"; 
	public static final int ENDDATE = 1; 
	public static final String ENDDATE_KEY = "ENDDATE"; 
}
