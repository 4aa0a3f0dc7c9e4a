/*
 * Holds constants for a query that reads the connectorsuffix of one ConnectorDBInfo row, chosen by
 * DBID, SERVICENAME and CONNDBINFOID together. A row counts only when DELETESTATUS is 0 and
 * DBSETUP is 1. A row with any other value in those columns yields an empty result rather than its
 * suffix.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNECTORSUFFIX {
	public static final String QUERY_NAME = "ZRGetConnectorSuffix";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
	}
	public static final String TEMPLATE_QUERY = "select connectorsuffix from ConnectorDBInfo where DBID = ${DBID:LONG} AND SERVICENAME = ${SERVICENAME:STRING} AND DELETESTATUS=0 AND DBSETUP=1 AND CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select connectorsuffix from ConnectorDBInfo where DBID = 1 AND SERVICENAME = STRING_SERVICENAME AND DELETESTATUS=0 AND DBSETUP=1 AND CONNDBINFOID=1";
	/**
	 * Unlike the other result constants, this name has no alias prefix, because the column is
	 * selected without one.
	 */
	public static final int connectorsuffix = 0;
	public static final String connectorsuffix_KEY = "connectorsuffix";
}
