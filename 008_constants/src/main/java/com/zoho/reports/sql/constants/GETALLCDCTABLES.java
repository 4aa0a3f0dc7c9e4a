/*
 * Holds a SHOW TABLES query for names matching T_%_dml_cdc; with no arguments, the dummy text
 * equals the template.
 */
package com.zoho.reports.sql.constants;

public class GETALLCDCTABLES {
	public static final String QUERY_NAME = "GetAllCDCTables";
	public static final String TEMPLATE_QUERY = "show tables like 'T_%_dml_cdc'";
	public static final String DUMMY_QUERY = "show tables like 'T_%_dml_cdc'";
	public static class ARGS {
	}
}
