/*
 * Holds an update template for the status of one share row, its sample, and the names and types of
 * its three arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * Enables or disables the sharing of one agent to one user (AGENT_STATUS stored as 'true' or 'false').
 */
public class MANAGEAGENTSHARINGFORUSER
{
	public static final String QUERY_NAME = "ManageAgentSharingForUser";
	/**
	 * Only rows matching both the agent id and the target user change. With no such row, the
	 * update touches nothing. The BOOLEAN placeholder sits inside quotes, so its text form is
	 * written.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBAgentShareInfo set AGENT_STATUS = '${AGENT_STATUS:BOOLEAN}' where AGENT_ID = ${AGENT_ID:LONG} and SHARED_TO_ZUID = ${SHARED_TO_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBAgentShareInfo set AGENT_STATUS = 'true' where AGENT_ID = 1 and SHARED_TO_ZUID = 1";

	public static class ARGS
	{
		public static final String AGENT_STATUS = "AGENT_STATUS";
		public static final String AGENT_STATUS_TYPE = "BOOLEAN";
		public static final String AGENT_ID = "AGENT_ID";
		public static final String AGENT_ID_TYPE = "LONG";
		public static final String SHARED_TO_ZUID = "SHARED_TO_ZUID";
		public static final String SHARED_TO_ZUID_TYPE = "LONG";
	}
}
