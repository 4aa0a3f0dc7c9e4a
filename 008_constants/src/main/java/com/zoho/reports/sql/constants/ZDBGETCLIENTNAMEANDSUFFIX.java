/*
 * Reads CLIENTNAME and CONNECTORSUFFIX from ConnectorDBInfo for one client name, one database and
 * a list of service names, in ascending CONNDBINFOID order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCLIENTNAMEANDSUFFIX
{
	public static final String QUERY_NAME = "ZDBGetClientNameAndSuffix";
	/**
	 * The CLIENTNAME placeholder sits inside single quotes, so its value becomes a SQL text
	 * literal. SERVICE is an OBJECT_ARRAY.
	 */
	public static final String TEMPLATE_QUERY = "SELECT CLIENTNAME,CONNECTORSUFFIX FROM ConnectorDBInfo WHERE CLIENTNAME = '${CLIENTNAME:STRING}' AND DBID = ${DBID:LONG} AND SERVICENAME in (${SERVICE:OBJECT_ARRAY}) ORDER BY CONNDBINFOID";
	/**
	 * The text value is written as 'STRING_CLIENTNAME', and the object array as the quoted items
	 * "1","2","3".
	 */
	public static final String DUMMY_QUERY = "SELECT CLIENTNAME,CONNECTORSUFFIX FROM ConnectorDBInfo WHERE CLIENTNAME = 'STRING_CLIENTNAME' AND DBID = 1 AND SERVICENAME in (\"1\",\"2\",\"3\") ORDER BY CONNDBINFOID";
	public static final int CLIENTNAME=0;
	public static final int CONNECTORSUFFIX=1;
	public static final String CLIENTNAME_KEY="CLIENTNAME";
	public static final String CONNECTORSUFFIX_KEY="CONNECTORSUFFIX";
	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String SERVICE="SERVICE";
		public static final String SERVICE_TYPE="OBJECT_ARRAY";
		public static final String CLIENTNAME="CLIENTNAME";
		public static final String CLIENTNAME_TYPE="STRING";
	}
	
}
