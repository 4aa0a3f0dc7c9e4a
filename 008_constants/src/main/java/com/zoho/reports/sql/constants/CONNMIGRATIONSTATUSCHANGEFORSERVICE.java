/*
 * Sets MIGRATIONSTATUS in ConnectorDBInfo for every row whose SERVICENAME is in a given list of
 * services.
 */
package com.zoho.reports.sql.constants;

public class CONNMIGRATIONSTATUSCHANGEFORSERVICE {
	public static final String QUERY_NAME = "ConnMigrationStatusChangeForService";
	/**
	 * SERVICE is an OBJECT_ARRAY filling the IN list; DUMMY_QUERY shows its shape with three
	 * quoted entries. MIGRATIONSTATUS is a single LONG applied to all matched rows.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set MIGRATIONSTATUS=${MIGRATIONSTATUS:LONG} where SERVICENAME in (${SERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set MIGRATIONSTATUS=1 where SERVICENAME in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "OBJECT_ARRAY";
		
		public static final String MIGRATIONSTATUS = "MIGRATIONSTATUS";
		public static final String MIGRATIONSTATUS_TYPE = "LONG";
	}

}
