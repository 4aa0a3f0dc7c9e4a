/*
 * Defines a query that lists databases created by any of a set of services, excluding those owned
 * by a set of users, with connector details joined in. Both filters are OBJECT_ARRAY parameters
 * expanded into IN lists. DUMMY_QUERY shows that expansion as three quoted items.
 */
package com.zoho.reports.sql.constants;

public class ZROPLISTOFALLCONNECTORS {

	public static final String QUERY_NAME = "ZROPListOfAllConnectors";
	/**
	 * The left join keeps a database that has no ConnectorDBInfo row, returning null for
	 * SERVICENAME and CONNDBINFOID at indexes 2 and 3. A database with several connector rows
	 * appears once per row.
	 */
	public static final String TEMPLATE_QUERY = "select zd.ID,zd.NAME,conndb.SERVICENAME,conndb.CONNDBINFOID from ZDBDatabase zd left join ConnectorDBInfo conndb on zd.ID=conndb.DBID where zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY});";
	public static final String DUMMY_QUERY = "select zd.ID,zd.NAME,conndb.SERVICENAME,conndb.CONNDBINFOID from ZDBDatabase zd left join ConnectorDBInfo conndb on zd.ID=conndb.DBID where zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\");";

	public static final int zd_ID = 0;
	public static final String zd_ID_KEY = "zd_ID";
	public static final int zd_NAME = 1;
	public static final String zd_NAME_KEY = "zd_NAME";
	public static final int conndb_SERVICENAME = 2;
	public static final String conndb_SERVICENAME_KEY = "conndb_SERVICENAME";
	public static final int conndb_CONNDBINFOID = 3;
	public static final String conndb_CONNDBINFOID_KEY = "conndb_CONNDBINFOID";

	/**
	 * Both lists fill IN clauses, and CREATEDSERVICE comes first in the statement even though it
	 * is declared second here.
	 */
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS";
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
}
