/*
 * Changes STATUS on the connector modules whose MODULEIDENTIFIER is in the given list, and pairs
 * the SQL template with the names and types of its three placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Sets the status of the listed modules (MODULEIDENTIFIER) of one connector.
 */
public class UPDATECONNMODSTATUSFORLISTEDMODULES
{
	public static final String QUERY_NAME = "UpdateConnModStatusForListedModules";
	/**
	 * There is no DELETESTATUS condition, unlike UpdateConnModWithStsAndTime, so every listed
	 * module of the connector changes, whatever its delete status.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set STATUS = ${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and MODULEIDENTIFIER in (${MODULES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set STATUS = 1 where CONNDBINFOID = 1 and MODULEIDENTIFIER in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String MODULES = "MODULES";
		public static final String MODULES_TYPE = "OBJECT_ARRAY";
	}
}
