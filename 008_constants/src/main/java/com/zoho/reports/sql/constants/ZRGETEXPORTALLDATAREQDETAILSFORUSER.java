/*
 * Holds the named query returning the ID and EXPORTREQUESTEDTIME of every ZRExportAllDataRequest
 * row for one DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETEXPORTALLDATAREQDETAILSFORUSER 
{
	public static final String QUERY_NAME = "ZRGetExportAllDataReqDetailsForUser";
	public static final String TEMPLATE_QUERY = "select ID,EXPORTREQUESTEDTIME from ZRExportAllDataRequest where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID,EXPORTREQUESTEDTIME from ZRExportAllDataRequest where DBID = 1";
	public static class ARGS
	{
		/**
		 * The filter uses DBID alone, so no user identifier is passed despite the query name.
		 */
		public static final String DBID = "DBID"; 
		public static final String DBID_TYPE = "LONG"; 
	}
	public static final int ID = 0; 
	public static final String ID_KEY = "ID"; 
	public static final int EXPORTREQUESTEDTIME = 1; 
	public static final String EXPORTREQUESTEDTIME_KEY = "EXPORTREQUESTEDTIME"; 
}
