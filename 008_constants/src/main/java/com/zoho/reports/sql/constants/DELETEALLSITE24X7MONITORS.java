/*
 * Deletes every monitor details row tied to one CONNDBINFOID. If no row has that CONNDBINFOID,
 * nothing is deleted.
 */
package com.zoho.reports.sql.constants;

public class DELETEALLSITE24X7MONITORS {
	public static final String QUERY_NAME = "DeleteAllSite24x7Monitors";
	public static final String TEMPLATE_QUERY = "delete from Site24x7MonitorDetails where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete from Site24x7MonitorDetails where CONNDBINFOID=1";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
