package com.zoho.reports.sql.constants;

/**
 * The agent id when the agent already has its ZDBSharedAgent row (shared to someone), else no row.
 */
public class ISAGENTALREADYSHARED
{
	public static final String QUERY_NAME = "IsAgentAlreadyShared";
	public static final String TEMPLATE_QUERY = "select AGENT_ID from ZDBSharedAgent where AGENT_ID = ${AGENT_ID:LONG}";
	public static final String DUMMY_QUERY = "select AGENT_ID from ZDBSharedAgent where AGENT_ID = 1";

	public static class ARGS
	{
		public static final String AGENT_ID = "AGENT_ID";
		public static final String AGENT_ID_TYPE = "LONG";
	}
	public static final int AGENT_ID = 0;
	public static final String AGENT_ID_KEY = "AGENT_ID";
}
