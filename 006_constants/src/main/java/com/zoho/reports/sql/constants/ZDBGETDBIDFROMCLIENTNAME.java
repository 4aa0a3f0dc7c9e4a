/*
 * Holds a select of DBID from ConnectorDBInfo for one ClientName and ZUID, limited to rows with
 * DeleteStatus 0. DBID at index 0 is the only result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMCLIENTNAME
{
	public static final String QUERY_NAME = "ZDBGetDBIDFromClientName";
	
	/**
	 * Nothing limits the result to one row, so if several rows match, each DBID is returned.
	 */
	public static final String TEMPLATE_QUERY = "select DBID from ConnectorDBInfo where ClientName='${CLIENTNAME:STRING}' and ZUID=${ZUID:LONG} and DeleteStatus=0";
	
	public static final String DUMMY_QUERY = "select DBID from ConnectorDBInfo where ClientName='STRING_CLIENTNAME' and ZUID=1 and DeleteStatus=0"; 
	
	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String CLIENTNAME = "CLIENTNAME";
		public static final String CLIENTNAME_TYPE = "STRING";
	}; 
	
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
};
