/*
 * Holds a query that returns the monitor category, monitor, attribute and status rows stored for
 * one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class GETALLSITE24X7MONITORS {
	public static final String QUERY_NAME = "GetAllSite24x7Monitors";
	public static final String TEMPLATE_QUERY = "select MONITORCATEGORY,MONITOR,ATTRIBUTE,STATUS from Site24x7MonitorDetails where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select MONITORCATEGORY,MONITOR,ATTRIBUTE,STATUS from Site24x7MonitorDetails where CONNDBINFOID=1";
	/**
	 * Positions 0 to 3 follow the select order, each paired with a name key.
	 */
	public static final int MONITORCATEGORY =  0;
	public static final String MONITORCATEGORY_KEY =  "MONITORCATEGORY";
	public static final int MONITOR =  1;
	public static final String MONITOR_KEY =  "MONITOR";
	public static final int ATTRIBUTE =  2;
	public static final String ATTRIBUTE_KEY =  "ATTRIBUTE";
	public static final int STATUS =  3;
	public static final String STATUS_KEY =  "STATUS";
	public static class ARGS {
	/**
	 * Fills the CONNDBINFOID comparison with a LONG value.
	 */
	public static final String CONNDBINFOID ="CONNDBINFOID";
	public static final String CONNDBINFOID_TYPE ="LONG";
	}
}
