/*
 * Names a one-column read, select connection_id(), which returns the server's id for the current
 * connection, read back at index 0 under key connection_id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNECTIONID {
	
	public static final String QUERY_NAME = "ZDBGetConnectionId";
	public static final String TEMPLATE_QUERY = "select connection_id()";
	public static final String DUMMY_QUERY = "select connection_id()";
	public static final int connection_id = 0;
	public static final String connection_id_KEY = "connection_id";

	public static class ARGS {
	}
}
