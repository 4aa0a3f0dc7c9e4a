/*
 * Holds fixed Exception instances that data cache creation throws to stop a run; each carries only
 * a message, and createDC records the failure before rethrowing.
 */
package com.zoho.reports.cache.datacache;

public class DCExceptions {
	
	public static final Exception ADAPTER_DOWN = new Exception("VW/CSTORE Adapter Down");
	public static final Exception ADAPTER_NOT_PROPER = new Exception("Exception while getting the adapter");
	public static final Exception ROW_COUNT_LIMIT_EXCEEDED = new Exception("Row count limit exceeded");
	public static final Exception FAILED_AT_DC_NODE = new Exception("Failed at DC Node side");
	public static final Exception EXPR_NOT_PROPER = new Exception("Expressions not proper for mapping");
	public static final Exception NO_AGGS = new Exception("No Aggregates to Create DC");
	
}
