/*
 * Lists the display names of agents shared to one user. Only rows where both the agent and its
 * share record have AGENT_STATUS 'true' are kept.
 */
package com.zoho.reports.sql.constants;

public class SHAREDAGENTDISPLAYNAMELIST
{
    public final static String QUERY_NAME = "SharedAgentDisplayNameList";
    /**
     * The LONG placeholder sits inside quotes, so the id is compared as a string literal; both
     * statuses are likewise compared to the text 'true'.
     */
    public final static String TEMPLATE_QUERY = "select AGENT_DISPLAY_NAME from ZDBSharedAgent zsa inner join ZDBAgentShareInfo zsi on zsa.AGENT_ID = zsi.AGENT_ID where zsi.SHARED_TO_ZUID = '${SHARED_TO_ZUID:LONG}' AND zsa.AGENT_STATUS = 'true' AND zsi.AGENT_STATUS = 'true';";
    public final static String DUMMY_QUERY = "select AGENT_DISPLAY_NAME from ZDBSharedAgent zsa inner join ZDBAgentShareInfo zsi on zsa.AGENT_ID = zsi.AGENT_ID where zsi.SHARED_TO_ZUID = '1' AND zsa.AGENT_STATUS = 'true' AND zsi.AGENT_STATUS = 'true';";

    /**
     * Index of the single selected column; its key is the bare column name because it has no
     * alias.
     */
    public final static int AGENT_DISPLAY_NAME = 0;
    public final static String AGENT_DISPLAY_NAME_KEY = "AGENT_DISPLAY_NAME";

    public static class ARGS
    {
        public final static String SHARED_TO_ZUID = "SHARED_TO_ZUID";
        public final static String SHARED_TO_ZUID_TYPE = "LONG";
    }

}
