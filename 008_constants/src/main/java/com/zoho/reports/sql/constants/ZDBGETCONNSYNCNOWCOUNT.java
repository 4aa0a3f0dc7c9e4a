/*
 * Holds a query that reads SYNCNOWCOUNT from the ConnectorDBInfo row with a given CONNDBINFOID; an
 * unknown id returns no row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNSYNCNOWCOUNT 
{
	public static final String QUERY_NAME = "ZDBGetConnSyncNowCount";
	
	public static final String TEMPLATE_QUERY = "select SYNCNOWCOUNT from  ConnectorDBInfo where CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "select SYNCNOWCOUNT from  ConnectorDBInfo where CONNDBINFOID=1";

	public static class ARGS
	{
	
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	public static final int SYNCNOWCOUNT = 0;
	public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";
	
}
