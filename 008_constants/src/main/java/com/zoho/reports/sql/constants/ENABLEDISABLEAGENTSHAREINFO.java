/*
 * Sets the AGENT_STATUS flag on the agent share-info rows that have a given AGENT_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class ENABLEDISABLEAGENTSHAREINFO
{
    public static final String QUERY_NAME = "EnableDisableAgentShareInfo";

    /**
     * Here AGENT_STATUS is BOOLEAN rather than LONG as in ZDBAgent, and the sample shows it as
     * 'true'. The value is quoted, and every row with that AGENT_ID is updated.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBAgentShareInfo SET AGENT_STATUS = '${AGENT_STATUS:BOOLEAN}' where AGENT_ID = '${AGENT_ID:LONG}';";

    public static final String DUMMY_QUERY = "UPDATE ZDBAgentShareInfo SET AGENT_STATUS = 'true' where AGENT_ID = '1';";

    public static class ARGS
    {
        public static final String AGENT_ID = "AGENT_ID";
        public static final String AGENT_ID_TYPE = "LONG";
        public static final String AGENT_STATUS = "AGENT_STATUS";
        /**
         * This type must match the :BOOLEAN suffix in the template.
         */
        public static final String AGENT_STATUS_TYPE = "BOOLEAN";
    }
}
