/*
 * Describes a fixed query on ColDBCustomer that takes no arguments, so ARGS is empty and the
 * template is identical to DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class GETDOWNGRADEDUSERS { public static class ARGS {}
	public static final String QUERY_NAME = "GetDowngradedUsers";
	/**
	 * STATUS_FLAG is hard-coded as 6 here, unlike GETDOWNGRADEDDBALONEUSERS, which takes it as a
	 * LONG argument.
	 */
	public static final String TEMPLATE_QUERY = "select CUSTOMER_ZUID, DEFAULT_NODE_ID, FALLBACK_NODE_ID from ColDBCustomer where STATUS_FLAG=6";
	public static final String DUMMY_QUERY = "select CUSTOMER_ZUID, DEFAULT_NODE_ID, FALLBACK_NODE_ID from ColDBCustomer where STATUS_FLAG=6";
	public static final int CUSTOMER_ZUID = 0;
	public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";
	public static final int DEFAULT_NODE_ID = 1;
	public static final String DEFAULT_NODE_ID_KEY = "DEFAULT_NODE_ID";
	public static final int FALLBACK_NODE_ID = 2;
	public static final String FALLBACK_NODE_ID_KEY = "FALLBACK_NODE_ID";
}
