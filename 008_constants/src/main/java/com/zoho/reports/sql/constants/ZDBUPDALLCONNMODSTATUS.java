package com.zoho.reports.sql.constants;

/**
 * Sets one STATUS value on all ConnectorModuleInfo rows of a connector that have a given
 * DELETESTATUS, with three LONG arguments.
 */
public class ZDBUPDALLCONNMODSTATUS { 
	public static final String QUERY_NAME="ZDBUpdAllConnModStatus";
	/**
	 * Example: STATUS 2, CONNDBINFOID 8 and DELETESTATUS 0 update only connector 8's modules whose
	 * DELETESTATUS is 0.
	 */
	public static final String TEMPLATE_QUERY="update ConnectorModuleInfo set STATUS =  ${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and DELETESTATUS = ${DELETESTATUS:LONG}";
	public static final String DUMMY_QUERY="update ConnectorModuleInfo set STATUS =  1 where CONNDBINFOID = 1 and DELETESTATUS = 1";
public static class ARGS { 
public static final String CONNDBINFOID="CONNDBINFOID";
public static final String CONNDBINFOID_TYPE="LONG";
public static final String STATUS="STATUS";
public static final String STATUS_TYPE="LONG";
public static final String DELETESTATUS="DELETESTATUS";
public static final String DELETESTATUS_TYPE="LONG";
}
}
