/*
 * Holds an update that sets CYCLECOMPSTATUS on APMScriptModInfo rows matching both CONNMODINFOID
 * and QUERYID, the same keys the insert query fills. ARGS lists the two LONG keys and the BOOLEAN
 * value.
 */
package com.zoho.reports.sql.constants;

public class UPDATESCRIPTMNTRCYCLECOMPSTATUS
{
	public static final String QUERY_NAME = "UpdateScriptMntrCycleCompStatus";
	
	/**
	 * The BOOLEAN placeholder is unquoted, and the dummy form shows it written as true.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE APMScriptModInfo SET CYCLECOMPSTATUS =${CYCLECOMPSTATUS:BOOLEAN} where CONNMODINFOID=${CONNMODINFOID:LONG} and QUERYID=${QUERYID:LONG}";
	
	public static final String DUMMY_QUERY = "UPDATE APMScriptModInfo SET CYCLECOMPSTATUS =true where CONNMODINFOID=1 and QUERYID=1"; 
	
	public static class ARGS
	{
		public static final String QUERYID = "QUERYID";
		public static final String QUERYID_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String CYCLECOMPSTATUS = "CYCLECOMPSTATUS";
		public static final String CYCLECOMPSTATUS_TYPE = "BOOLEAN";
	}; 
	
};
