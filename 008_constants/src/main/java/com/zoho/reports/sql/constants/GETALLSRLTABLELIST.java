/*
 * Holds a SHOW TABLES query for names matching SRL_%, with no arguments and no result-column
 * constants.
 */
package com.zoho.reports.sql.constants;

public class GETALLSRLTABLELIST {
	public static final String QUERY_NAME = "GetAllSRLTableList";
	public static final String TEMPLATE_QUERY = "show tables like 'SRL_%'";
	public static final String DUMMY_QUERY = "show tables like 'SRL_%'";
	public static class ARGS {
	}
}
