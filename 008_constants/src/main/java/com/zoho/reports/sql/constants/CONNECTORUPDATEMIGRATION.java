/*
 * Writes a MIGRATIONSTATUS value into the ConnectorDBInfo row that has a given CONNDBINFOID. Both
 * arguments are LONG.
 */
package com.zoho.reports.sql.constants;

public class CONNECTORUPDATEMIGRATION {
	public static final String QUERY_NAME = "ConnectorUpdateMigration";
	/**
	 * The argument named VERSION supplies the MIGRATIONSTATUS value, so callers bind VERSION, not
	 * MIGRATIONSTATUS.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnectorDBInfo SET MIGRATIONSTATUS = ${VERSION:LONG} WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ConnectorDBInfo SET MIGRATIONSTATUS = 1 WHERE CONNDBINFOID = 1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
	}

}
