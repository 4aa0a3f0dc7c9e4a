/*
 * Lists the ids of ZDBDatabase rows with STATUS 1 that have a ConnectorDBInfo row with
 * DELETESTATUS 0 for the named service.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDSFORCONNECTOR {
	public static final String QUERY_NAME = "ZDBGetDBIDsForConnector";

	/**
	 * Distinct collapses a database that is linked to the same service through several connector
	 * rows into one id. The template quotes the STRING value itself.
	 */
	public static final String TEMPLATE_QUERY = "select distinct d.ID from ZDBDatabase d join ConnectorDBInfo c on c.DBID = d.ID where d.STATUS = 1 and c.DELETESTATUS = 0 and c.SERVICENAME = '${SERVICE:STRING}'";

	public static final String DUMMY_QUERY = "select distinct d.ID from ZDBDatabase d join ConnectorDBInfo c on c.DBID = d.ID where d.STATUS = 1 and c.DELETESTATUS = 0 and c.SERVICENAME = 'STRING_SERVICE'";

	public static class ARGS {
		public static final String SERVICE = "SERVICE"; 
		public static final String SERVICE_TYPE= "STRING"; 
	}

	public static final int d_ID = 0;
	public static final String d_ID_KEY = "d_ID";

}
