/*
 * Holds a query that reads ConnectorUserInfo rows for a given CONNECTOR_UNIQUEID and SERVICENAME.
 * It returns each row's CONNECTOR_UNIQUEID, ZUID, DBID, CONNECTORDBINFOID and SERVICENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNUSERINFO 
{
	public static final String QUERY_NAME = "ZDBGetConnUserInfo";
	
	/**
	 * Both STRING placeholders sit inside single quotes. The service argument is named SERVICE but
	 * filters the SERVICENAME column, so callers bind it under ARGS.SERVICE.
	 */
	public static final String TEMPLATE_QUERY = "select CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME from ConnectorUserInfo where CONNECTOR_UNIQUEID='${CONNECTOR_UNIQUEID:STRING}' and SERVICENAME = '${SERVICE:STRING}'";
	
	public static final String DUMMY_QUERY = "select CONNECTOR_UNIQUEID,ZUID,DBID,CONNECTORDBINFOID,SERVICENAME from ConnectorUserInfo where CONNECTOR_UNIQUEID='STRING_CONNECTOR_UNIQUEID' and SERVICENAME = 'STRING_SERVICE'";

	public static class ARGS
	{
	
		public static final String CONNECTOR_UNIQUEID = "CONNECTOR_UNIQUEID";
		public static final String CONNECTOR_UNIQUEID_TYPE = "STRING";
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
	}
	/**
	 * Indexes 0 to 4 follow the select list. The first and last columns return the same values
	 * that were passed in as the two arguments.
	 */
	public static final int CONNECTOR_UNIQUEID = 0;
	public static final String CONNECTOR_UNIQUEID_KEY = "CONNECTOR_UNIQUEID";
	
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
	
	public static final int DBID = 2;
	public static final String DBID_KEY = "DBID";
	
	public static final int CONNECTORDBINFOID = 3;
	public static final String CONNECTORDBINFOID_KEY = "CONNECTORDBINFOID";
	
	public static final int SERVICENAME = 4;
	public static final String SERVICENAME_KEY = "SERVICENAME";
	
}
