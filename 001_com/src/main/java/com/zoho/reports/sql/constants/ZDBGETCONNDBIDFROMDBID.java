/*
 * Selects from ConnectorDBInfo by workspace, service name and DELETESTATUS 0, and the id is read
 * back at position 0.
 */
package com.zoho.reports.sql.constants;

/**
 * The connector of the given service that is not deleted in one workspace.
 */
public class ZDBGETCONNDBIDFROMDBID
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdFromDBId";
	/**
	 * SERVICE is passed without quotes, because the template adds them; nothing here limits the
	 * result to a single row.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID from ConnectorDBInfo where DBID = ${DBID:LONG} and SERVICENAME = '${SERVICE:STRING}' and DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select CONNDBINFOID from ConnectorDBInfo where DBID = 1 and SERVICENAME = 'STRING_SERVICE' and DELETESTATUS = 0";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";
	}
	public static final int CONNDBINFOID = 0;
	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
}
