/*
 * Holds one named SQL query that finds the NODE_ID paired with each listed CONTROLLER_ID inside
 * one grid, together with a literal sample, the zero-based column positions with their result
 * keys, and the placeholder names and types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODEFORGRIDFROMCONTROLLERID {

	public static final String QUERY_NAME = "GetColDBNodeForGridFromControllerID";
	/**
	 * GRID_ID is substituted as a single LONG, while CONTROLLERIDS fills an IN list and so takes
	 * several numbers; the sample uses 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID= ${GRID_ID:LONG} and CONTROLLER_ID in (${CONTROLLERIDS:NUMBER_ARRAY})"; //No I18N
	public static final String DUMMY_QUERY = "select CONTROLLER_ID,NODE_ID from ColDBControllerGridNodeMapping where GRID_ID= 1 and CONTROLLER_ID in (1,2,3)"; //No I18N
	public static final int CONTROLLER_ID = 0;
	public static final String CONTROLLER_ID_KEY = "CONTROLLER_ID";
	public static final int NODE_ID = 1;
	public static final String NODE_ID_KEY = "NODE_ID";

	public static class ARGS{
		public static final String GRID_ID = "GRID_ID"; //No I18N
		public static final String GRID_ID_TYPE = "LONG"; //No I18N
		public static final String CONTROLLERIDS = "CONTROLLERIDS"; //No I18N
		public static final String CONTROLLERIDS_TYPE = "NUMBER_ARRAY"; //No I18N
	}
}
