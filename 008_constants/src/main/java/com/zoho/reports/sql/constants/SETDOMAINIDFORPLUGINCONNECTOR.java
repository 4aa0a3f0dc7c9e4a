package com.zoho.reports.sql.constants;

public class SETDOMAINIDFORPLUGINCONNECTOR
{
	public static final String QUERY_NAME = "SetDomainIDForPluginConnector";
	/**
	 * The placeholder is DBID, but it filters the ID column of ZDBDatabase. Bind ARGS.DBID with
	 * the database ID.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set DOMAINID=${DOMAINID:LONG} where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDatabase set DOMAINID=1 where ID=1";
	/** The ARGS for SetDomainIDForPluginConnector template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String DOMAINID = "DOMAINID";
		public static final String DOMAINID_TYPE = "LONG";
	}
}
