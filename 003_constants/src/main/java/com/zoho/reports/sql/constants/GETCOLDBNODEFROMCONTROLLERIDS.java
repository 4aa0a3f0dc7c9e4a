/*
 * Holds a query template mapping controller IDs to node IDs within one grid of
 * ColDBControllerGridNodeMapping. It has two placeholders, a single GRID_ID and a NUMBER_ARRAY of
 * controller IDs, and gives the positions and keys of both result columns.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODEFROMCONTROLLERIDS {
	
	public static final String QUERY_NAME = "GetColDBNodeFromControllerIDs";
	/*
	 *select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID=${GRID_ID:LONG} and CONTROLLER_ID in (${CONTROLLERIDS:NUMBER_ARRAY})
	 */
	public final static String TEMPLATE_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID=${GRID_ID:LONG} and CONTROLLER_ID in (${CONTROLLERIDS:NUMBER_ARRAY})";
	
	public final static String DUMMY_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID=1 and CONTROLLER_ID in (1,2,3)";
	
	/**
	 * Arguments are listed alphabetically, not in template order; each name matches the text
	 * before the colon in a placeholder.
	 */
	public static class ARGS {
		public static final String CONTROLLERIDS = "CONTROLLERIDS";
		public static final String CONTROLLERIDS_TYPE = "NUMBER_ARRAY";
		
		public static final String GRID_ID = "GRID_ID";
		public static final String GRID_ID_TYPE = "LONG";
		
	}

	public static final int CONTROLLER_ID = 0;
	public static final String CONTROLLER_ID_KEY = "CONTROLLER_ID";
	public static final int NODE_ID = 1;
	public static final String NODE_ID_KEY = "NODE_ID";
}
