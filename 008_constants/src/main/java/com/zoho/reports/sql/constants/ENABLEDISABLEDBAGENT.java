/*
 * Sets the BOOLEAN AGENT_STATUS on the ZDBDBAgent rows that have a given AGENT_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class ENABLEDISABLEDBAGENT
{
    public static final String QUERY_NAME = "EnableDisableDBAgent";

    /**
     * The quoted BOOLEAN renders as 'true' in the sample; the statement matches on AGENT_ID, so it
     * can update more than one row.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBDBAgent SET AGENT_STATUS = '${AGENT_STATUS:BOOLEAN}' where AGENT_ID = '${AGENT_ID:LONG}';";

    public static final String DUMMY_QUERY = "UPDATE ZDBDBAgent SET AGENT_STATUS = 'true' where AGENT_ID = '1';";

    public static class ARGS
    {
        public static final String AGENT_ID = "AGENT_ID";
        public static final String AGENT_ID_TYPE = "LONG";
        public static final String AGENT_STATUS = "AGENT_STATUS";
        /**
         * This must stay BOOLEAN to agree with the template suffix; the plain agent table uses
         * LONG.
         */
        public static final String AGENT_STATUS_TYPE = "BOOLEAN";
    }
}
