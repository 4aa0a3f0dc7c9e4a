/*
 * Holds the named insert that adds one ZRCloudDBDataSource_ext row pairing a CONNECTIONID with an
 * AGENTID, each declared LONG in ARGS.
 */
package com.zoho.reports.sql.constants;

public class SETCONNECTIONIDVSAGENTID
{
	public static final String QUERY_NAME = "SetConnectionIdVsAgentId";
	public static final String TEMPLATE_QUERY = "insert into ZRCloudDBDataSource_ext (CONNECTIONID,AGENTID) VALUES('${CONNECTIONID:LONG}','${AGENTID:LONG}');";
	/**
	 * The dummy puts 1 in each placeholder while keeping the template's quotes.
	 */
	public static final String DUMMY_QUERY = "insert into ZRCloudDBDataSource_ext (CONNECTIONID,AGENTID) VALUES('1','1');";
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		public static final String AGENTID = "AGENTID";
		public static final String AGENTID_TYPE = "LONG";
	}	
}
