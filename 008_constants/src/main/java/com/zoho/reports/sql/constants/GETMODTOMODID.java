/*
 * Maps each module identifier to its ConnectorModuleInfo row ID for one CONNDBINFOID, with the
 * index and key used to read each of the two result columns.
 */
package com.zoho.reports.sql.constants;

public class GETMODTOMODID{
	public static final String QUERY_NAME = "GetModToModID";
	public static final String TEMPLATE_QUERY = "Select MODULEIDENTIFIER,CONNMODINFOID from ConnectorModuleInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Select MODULEIDENTIFIER,CONNMODINFOID from ConnectorModuleInfo where CONNDBINFOID = 1";
	public static final int MODULEIDENTIFIER = 0;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER";
	/**
	 * Second item in the select list, so index 1.
	 */
	public static final int CONNMODINFOID = 1;
	public static final String CONNMODINFOID_KEY = "CONNMODINFOID";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
