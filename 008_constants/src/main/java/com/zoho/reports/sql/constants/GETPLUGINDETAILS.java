/*
 * Describes a query that starts from a PluginDetails row picked by CONNDBINFOID and follows it
 * through ConnectorDBInfo and ZDBDatabase to the database's owner in ZDBUserList. It returns the
 * plugin id, database id and name, owner email and owner id, and it gives a numbered position and
 * a key for each of the five columns.
 */
package com.zoho.reports.sql.constants;

public class GETPLUGINDETAILS {
  
	public static final String QUERY_NAME = "getPluginDetails";
	/**
	 * Every join is inner, so if any linked ConnectorDBInfo, ZDBDatabase or ZDBUserList row is
	 * missing, no row comes back.
	 */
	public static final String TEMPLATE_QUERY = "select pd.PLUGINID,zdb.ID,zdb.NAME,zu.EMAILID,zdb.OWNER_ZUID from PluginDetails pd inner join ConnectorDBInfo ci on pd.CONNDBINFOID=ci.CONNDBINFOID inner join ZDBDatabase zdb on zdb.ID=ci.DBID inner join ZDBUserList zu on zu.USER_ZUID=zdb.OWNER_ZUID where pd.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select pd.PLUGINID,zdb.ID,zdb.NAME,zu.EMAILID,zdb.OWNER_ZUID from PluginDetails pd inner join ConnectorDBInfo ci on pd.CONNDBINFOID=ci.CONNDBINFOID inner join ZDBDatabase zdb on zdb.ID=ci.DBID inner join ZDBUserList zu on zu.USER_ZUID=zdb.OWNER_ZUID where pd.CONNDBINFOID = 1";
	
	public static class ARGS 
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}
	
	/**
	 * Keys turn alias.column into alias_column, so pd.PLUGINID becomes pd_PLUGINID; indices 0 to 4
	 * follow the select order.
	 */
	public static final int pd_PLUGINID = 0;
	public static final String pd_PLUGINID_KEY = "pd_PLUGINID";
	public static final int zdb_ID = 1;
	public static final String zdb_ID_KEY = "zdb_ID";
	public static final int zdb_NAME = 2;
	public static final String zdb_NAME_KEY = "zdb_NAME";
	public static final int zu_EMAILID = 3;
	public static final String zu_EMAILID_KEY = "zu_EMAILID";
	public static final int zdb_OWNER_ZUID = 4;
	public static final String zdb_OWNER_ZUID_KEY = "zdb_OWNER_ZUID";
	
}
