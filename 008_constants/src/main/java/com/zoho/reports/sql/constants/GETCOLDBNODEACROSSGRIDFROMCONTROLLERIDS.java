/*
 * Holds a query mapping a list of controller ids to the NODE_ID values recorded for them in
 * ColDBControllerGridNodeMapping. The ids fill the IN list as comma-separated numbers. The select
 * has no DISTINCT, so a node mapped to several of the listed controllers can appear more than
 * once.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODEACROSSGRIDFROMCONTROLLERIDS {

	public static final String QUERY_NAME  = "GetColDBNodeAcrossGridFromControllerIDs";
	public static final String TEMPLATE_QUERY  = "select NODE_ID from ColDBControllerGridNodeMapping where CONTROLLER_ID in (${CONTROLLERIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select NODE_ID from ColDBControllerGridNodeMapping where CONTROLLER_ID in (1,2,3)";

	public static final int   NODE_ID = 0; 
	public static final String NODE_ID_KEY  = "NODE_ID";

	public static class ARGS {
		public static final String CONTROLLERIDS = "CONTROLLERIDS";
		public static final String CONTROLLERIDS_TYPE = "NUMBER_ARRAY";
	}
}
