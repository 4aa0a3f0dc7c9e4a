/*
 * Holds a query returning the CONNECTIONID of each ZRCloudDBDataSource_ext row for one agent id,
 * with its single result column at index 0.
 */
package com.zoho.reports.sql.constants;

public class GETCLOUDDBCONNECTIONIDSFORAGENTID {

	public static final String QUERY_NAME  = "GetCloudDBConnectionIdsForAgentId";
	public static final String TEMPLATE_QUERY  = "select CONNECTIONID from ZRCloudDBDataSource_ext WHERE AGENTID='${AGENTID:LONG}'";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRCloudDBDataSource_ext WHERE AGENTID='1'";

	public static final int   CONNECTIONID = 0; 
	public static final String CONNECTIONID_KEY  = "CONNECTIONID";

	public static class ARGS {
		/**
		 * The template writes this LONG inside quotes, so the agent id reaches the database as a
		 * quoted value.
		 */
		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";
	}
}
