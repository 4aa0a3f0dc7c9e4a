/*
 * Describes a one-column query that reads SERVICENAME from ConnectorDBInfo for a connector
 * database info id. It holds the typed template, a sample copy with id 1, the column index and the
 * argument pair.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSERVICENAME
{
	public static final String QUERY_NAME = "ZDBGetServiceName";

	public static final String DUMMY_QUERY  = "select SERVICENAME from ConnectorDBInfo  where CONNDBINFOID = 1";

	public static final String TEMPLATE_QUERY  = "select SERVICENAME from ConnectorDBInfo  where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final int SERVICENAME = 0;
	public static final String SERVICENAME_KEY = "SERVICENAME";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}

}
