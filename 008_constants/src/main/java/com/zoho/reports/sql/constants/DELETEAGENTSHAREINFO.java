/*
 * Removes every ZDBAgentShareInfo row whose AGENT_ID matches the given LONG. No result columns are
 * defined because the statement returns none.
 */
package com.zoho.reports.sql.constants;

public class DELETEAGENTSHAREINFO {
	public static final String QUERY_NAME = "DeleteAgentShareInfo";
	public static final String TEMPLATE_QUERY = "DELETE from ZDBAgentShareInfo where AGENT_ID = '${AGENT_ID:LONG}';";
	public static final String DUMMY_QUERY = "DELETE from ZDBAgentShareInfo where AGENT_ID = '1';";

	public static class ARGS {
		public static final String AGENT_ID = "AGENT_ID";
		public static final String AGENT_ID_TYPE = "LONG";
	}

}
