/*
 * Named SQL and argument names for listing the CONNDBINFOID values of TwitterInsightsDBInfo rows
 * that have a given AUTHENTICATEDUSERID and belong to a not-deleted ConnectorDBInfo row of a given
 * DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWITTERINSIGHTSCLIENTSPRESENTINDB
{
	public static final String QUERY_NAME = "ZDBGetTwitterInsightsClientsPresentInDB";
	public static final String TEMPLATE_QUERY = "select a.CONNDBINFOID from TwitterInsightsDBInfo a join ConnectorDBInfo b on a.CONNDBINFOID=b.CONNDBINFOID where b.DBID = ${DBID:LONG} and a.AUTHENTICATEDUSERID=${AUTHENTICATEDUSERID:LONG} and b.DELETESTATUS=0";
	public static final String DUMMY_QUERY = "select a.CONNDBINFOID from TwitterInsightsDBInfo a join ConnectorDBInfo b on a.CONNDBINFOID=b.CONNDBINFOID where b.DBID = 1 and a.AUTHENTICATEDUSERID=1 and b.DELETESTATUS=0";
	public static final int a_CONNDBINFOID = 0;
	/**
	 * The key comes from a.CONNDBINFOID with the alias dot turned into an underscore.
	 */
	public static final String a_CONNDBINFOID_KEY = "a_CONNDBINFOID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String AUTHENTICATEDUSERID = "AUTHENTICATEDUSERID";
		public static final String AUTHENTICATEDUSERID_TYPE = "LONG";
	}
}
