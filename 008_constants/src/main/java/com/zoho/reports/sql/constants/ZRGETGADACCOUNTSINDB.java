/*
 * Holds the named query listing ACCOUNTID values from ZRGADConnInfo joined to ConnectorDBInfo on
 * CONNDBINFOID. It matches one DBID and SERVICENAME, and only rows where DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETGADACCOUNTSINDB 
{
	public static final String QUERY_NAME = "ZRGetGADAccountsInDB";
	/**
	 * SERVICENAME is a STRING placed inside single quotes in the text, as 'STRING_SERVICENAME' in
	 * DUMMY_QUERY shows.
	 */
	public static final String TEMPLATE_QUERY = "select ACCOUNTID from ZRGADConnInfo gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) where cdi.DBID = ${DBID:LONG} AND cdi.SERVICENAME = '${SERVICENAME:STRING}' AND cdi.DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select ACCOUNTID from ZRGADConnInfo gad inner join ConnectorDBInfo cdi using (CONNDBINFOID) where cdi.DBID = 1 AND cdi.SERVICENAME = 'STRING_SERVICENAME' AND cdi.DELETESTATUS = 0";
	public static class ARGS
	{
		public static final String DBID = "DBID"; 
		public static final String DBID_TYPE = "LONG"; 
		public static final String SERVICENAME = "SERVICENAME"; 
		public static final String SERVICENAME_TYPE = "STRING"; 
	}
	public static final int ACCOUNTID = 0; 
	public static final String ACCOUNTID_KEY = "ACCOUNTID"; 
}
