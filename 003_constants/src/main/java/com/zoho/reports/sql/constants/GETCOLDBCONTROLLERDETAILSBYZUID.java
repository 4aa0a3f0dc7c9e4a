/*
 * Holds a query template reading the default and fallback node IDs for one CUSTOMER_ZUID from
 * ColDBCustomer, renamed to controller IDs. It also gives its one placeholder and the positions
 * and keys of the two result columns.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBCONTROLLERDETAILSBYZUID {
	
	public static final String QUERY_NAME = "GetColDBControllerDetailsByZUID";
	/*
	 *select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBCustomer where CUSTOMER_ZUID = ${ZUID:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBCustomer where CUSTOMER_ZUID = ${ZUID:LONG}";
	
	public final static String DUMMY_QUERY = "select DEFAULT_NODE_ID as DEFAULT_CONTROLLER_ID, FALLBACK_NODE_ID as FALLBACK_CONTROLLER_ID FROM ColDBCustomer where CUSTOMER_ZUID = 1";
	
	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

	/**
	 * Positions 0 and 1 and their keys match the DBID lookup, so rows from either query have the
	 * same layout.
	 */
	public static final int DEFAULT_CONTROLLER_ID = 0;
	public static final String DEFAULT_CONTROLLER_ID_KEY = "DEFAULT_CONTROLLER_ID";
	public static final int FALLBACK_CONTROLLER_ID = 1;
	public static final String FALLBACK_CONTROLLER_ID_KEY = "FALLBACK_CONTROLLER_ID";
}
