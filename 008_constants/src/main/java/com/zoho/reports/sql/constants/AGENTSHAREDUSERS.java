/*
 * Holds the AgentSharedUsers select, which returns the SHARED_TO_ZUID values stored in
 * ZDBAgentShareInfo for one agent.
 */
package com.zoho.reports.sql.constants;

public class AGENTSHAREDUSERS{
    public static final String QUERY_NAME = "AgentSharedUsers";

    public static final String TEMPLATE_QUERY = "select SHARED_TO_ZUID from ZDBAgentShareInfo where AGENT_ID = '${AGENT_ID:LONG}';";

    public static final String DUMMY_QUERY = "select SHARED_TO_ZUID from ZDBAgentShareInfo where AGENT_ID = '1';";

    public static class ARGS {
        public static final String AGENT_ID = "AGENT_ID";
        public static final String AGENT_ID_TYPE = "LONG";
    }

    /**
     * Position 0 is the only column in the select list; SHARED_TO_ZUID_KEY names the same column.
     */
    public static final int SHARED_TO_ZUID = 0;

    public static final String SHARED_TO_ZUID_KEY = "SHARED_TO_ZUID";

}
