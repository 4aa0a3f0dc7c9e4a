/*
 * Holds a query template reading the default and fallback node IDs of one DBID from
 * ColDBConfiguredDatabases, renamed to controller IDs. It also gives its one placeholder and the
 * positions and keys of the two result columns.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBCONTROLLERDETAILSBYDBID {
	
	public static final String QUERY_NAME = "GetColDBControllerDetailsByDBID";
	/*
	 *select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBConfiguredDatabases where DBID = ${DBID:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBConfiguredDatabases where DBID = ${DBID:LONG}";
	
	public final static String DUMMY_QUERY = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBConfiguredDatabases where DBID = 1";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}

	/**
	 * Keys use the AS aliases from the select list, not the stored names DEFAULT_NODE_ID and
	 * FALLBACK_NODE_ID.
	 */
	public static final int DEFAULT_CONTROLLER_ID = 0;
	public static final String DEFAULT_CONTROLLER_ID_KEY = "DEFAULT_CONTROLLER_ID";
	public static final int FALLBACK_CONTROLLER_ID = 1;
	public static final String FALLBACK_CONTROLLER_ID_KEY = "FALLBACK_CONTROLLER_ID";
}
