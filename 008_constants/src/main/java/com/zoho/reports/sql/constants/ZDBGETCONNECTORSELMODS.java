/*
 * Holds constants for a one-column read of MODULEIDENTIFIER from ConnSelModules for a given
 * CONNDBINFOID. It returns one row per stored module, with no field rows joined in.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTORSELMODS {
	
	public static final String QUERY_NAME = "ZDBGetConnectorSelMods";
	public static final String TEMPLATE_QUERY = "select MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select MODULEIDENTIFIER from ConnSelModules where CONNDBINFOID = 1";
	public static final int MODULEIDENTIFIER = 0;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
