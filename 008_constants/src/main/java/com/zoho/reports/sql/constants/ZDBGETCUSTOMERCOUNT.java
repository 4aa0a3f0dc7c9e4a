/*
 * Counts the distinct CUSTOMER_ZUID values in ColDBCustomer for one DEFAULT_NODE_ID, which is
 * supplied as the STRING argument NODEID; the single result sits at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCUSTOMERCOUNT {
	public static final String QUERY_NAME = "ZDBGetCustomerCount";

	public static final String TEMPLATE_QUERY = "select count(distinct (CUSTOMER_ZUID) ) from ColDBCustomer where DEFAULT_NODE_ID=${NODEID:STRING}";

	public static final String DUMMY_QUERY = "select count(distinct (CUSTOMER_ZUID) ) from ColDBCustomer where DEFAULT_NODE_ID=STRING_NODEID";

	public static class ARGS {
		public static final String NODEID = "NODEID"; 
		public static final String NODEID_TYPE= "STRING"; 
	}

	public static final int count_DISTINCT_CUSTOMER_ZUID = 0;
	public static final String count_DISTINCT_CUSTOMER_ZUID_KEY = "count_DISTINCT_CUSTOMER_ZUID";

}
