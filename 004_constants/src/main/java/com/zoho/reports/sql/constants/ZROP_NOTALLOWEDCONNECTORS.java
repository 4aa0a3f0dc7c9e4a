/*
 * Names a query listing the same four database columns as ZROPListOfDatabases, keeping databases
 * with STATUS 1 whose owners are outside the excluded list. It drops any database that has a
 * ConnectorDBInfo row whose SERVICENAME is in CRITERIA and whose DELETESTATUS is not 1.
 */
package com.zoho.reports.sql.constants;

public class ZROP_NOTALLOWEDCONNECTORS {
	
	public final static String QUERY_NAME = "ZROP_NotAllowedConnectors";
	
	/**
	 * A ConnectorDBInfo row whose DELETESTATUS is NULL fails the <> test, so that row does not
	 * remove its database from the result.
	 */
	public static final String TEMPLATE_QUERY = "select zd.ID, zd.NAME,zd.OWNER_ZUID, zd.CREATEDBYSERVICE from ZDBDatabase zd where zd.STATUS=1 AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY}) and zd.ID NOT IN (select DBID from ConnectorDBInfo where SERVICENAME in (${CRITERIA:OBJECT_ARRAY}) and DELETESTATUS<>1);";
	
	public static final String DUMMY_QUERY = "select zd.ID, zd.NAME,zd.OWNER_ZUID, zd.CREATEDBYSERVICE from ZDBDatabase zd where zd.STATUS=1 AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\") and zd.ID NOT IN (select DBID from ConnectorDBInfo where SERVICENAME in (\"1\",\"2\",\"3\") and DELETESTATUS<>1);";
	
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS"; 
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY"; 
		public static final String CRITERIA = "CRITERIA"; 
		public static final String CRITERIA_TYPE = "OBJECT_ARRAY"; 
	}

	public final static int zd_ID = 0;
	
	public final static String zd_ID_KEY = "zd_ID";
	
	public final static int zd_NAME = 1;
	
	public final static String zd_NAME_KEY = "zd_NAME";
	
	public final static int zd_OWNER_ZUID = 2;
	
	public final static String zd_OWNER_ZUID_KEY = "zd_OWNER_ZUID";
	
	public final static int zd_CREATEDBYSERVICE = 3;
	
	public final static String zd_CREATEDBYSERVICE_KEY = "zd_CREATEDBYSERVICE";

}
