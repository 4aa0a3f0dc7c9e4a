/*
 * Names a query that returns the SERVICENAME of each connector linked to one database, taking DBID
 * as a LONG and exposing the result at index 0.
 */
package com.zoho.reports.sql.constants;

public class CHECKCONNECTOROFDB {

	public static final String QUERY_NAME = "CheckConnectorOfDB";

	/**
	 * Connector rows with DELETESTATUS 1 are excluded, so a database whose connector rows all have
	 * that status returns nothing.
	 */
	public static final String TEMPLATE_QUERY = "select SERVICENAME from ConnectorDBInfo, ZDBDatabase where ZDBDatabase.ID=ConnectorDBInfo.DBID and ZDBDatabase.ID=${DBID:LONG} and ConnectorDBInfo.DELETESTATUS<>1";

	public static final String DUMMY_QUERY = "select SERVICENAME from ConnectorDBInfo, ZDBDatabase where ZDBDatabase.ID=ConnectorDBInfo.DBID and ZDBDatabase.ID=1 and ConnectorDBInfo.DELETESTATUS<>1";

	public static class ARGS {
        
        public static final String DBID_TYPE = "LONG";

        public static final String DBID = "DBID";
    }

	public static final int SERVICENAME = 0;

	public static final String SERVICENAME_KEY = "SERVICENAME";
}
