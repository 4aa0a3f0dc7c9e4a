/*
 * Holds a named SELECT returning the CONNDBINFOID of every ConnectorDBInfo row whose SERVICENAME
 * equals the SERVICE parameter, read from position 0 or by the key CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZOHOCRMV1TOV2OLDCONNECTORLIST
{
	public static final String QUERY_NAME = "ZRZohoCRMV1ToV2OldConnectorList";

	/**
	 * A service name that matches no row yields an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID from ConnectorDBInfo where SERVICENAME = '${SERVICE:STRING}'";

	public static final String DUMMY_QUERY = "select CONNDBINFOID from ConnectorDBInfo where SERVICENAME = 'STRING_SERVICE'";

	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

	public static class ARGS
	{
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
	}
}
