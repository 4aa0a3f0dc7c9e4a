/*
 * Holds a named SQL template that looks up the service name of the connector tied to one database,
 * joining connector rows to databases on the database ID.
 */
package com.zoho.reports.sql.constants;

public class CHECKCONNECTOROFDB
{
	public static final String QUERY_NAME = "CheckConnectorOfDB";
	public static final String TEMPLATE_QUERY = "select SERVICENAME from ConnectorDBInfo, ZDBDatabase where ZDBDatabase.ID=ConnectorDBInfo.DBID and ZDBDatabase.ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select SERVICENAME from ConnectorDBInfo, ZDBDatabase where ZDBDatabase.ID=ConnectorDBInfo.DBID and ZDBDatabase.ID=1";

	/**
	 * Index 0 is the only column the query selects.
	 */
	public static final int SERVICENAME = 0;
	public static final String SERVICENAME_KEY = "SERVICENAME";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
