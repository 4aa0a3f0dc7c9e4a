/*
 * Has the same query shape as GETCOLDBNODEFORGRIDFROMCONTROLLERID, matching controller IDs to node
 * IDs within one grid. Here the grid placeholder is spelled GRIDID, with no underscore, so callers
 * must use the ARGS name from this class.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODEFROMCONTROLLERIDS {

	public static final String QUERY_NAME = "GetColDBNodeFromControllerIDs";
	public static final String TEMPLATE_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID=${GRIDID:LONG} and CONTROLLER_ID in (${CONTROLLERIDS:NUMBER_ARRAY})";//No I18N
	public static final String DUMMY_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID=1 and CONTROLLER_ID in (1,2,3)";//No I18N
	/**
	 * CONTROLLER_ID and NODE_ID are positions 0 and 1 in the select list.
	 */
	public static final int CONTROLLER_ID = 0;
	public static final String CONTROLLER_ID_KEY = "CONTROLLER_ID";
	public static final int NODE_ID = 1;
	public static final String NODE_ID_KEY = "NODE_ID";

	public static class ARGS{
		public static final String GRIDID = "GRIDID"; //No I18N
		public static final String GRIDID_TYPE = "LONG"; //No I18N
		public static final String CONTROLLERIDS = "CONTROLLERIDS"; //No I18N
		public static final String CONTROLLERIDS_TYPE = "NUMBER_ARRAY"; //No I18N
	}
}
