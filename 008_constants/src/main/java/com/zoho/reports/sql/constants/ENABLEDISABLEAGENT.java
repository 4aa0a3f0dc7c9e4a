/*
 * Sets the AGENT_STATUS of the ZDBAgent row with a given ID; both values are LONG arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class ENABLEDISABLEAGENT
{
    public static final String QUERY_NAME = "EnableDisableAgent";

    /**
     * Both LONG values sit inside quotes, and in the sample each one renders as '1'.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBAgent SET AGENT_STATUS = '${AGENT_STATUS:LONG}' where ID = '${ID:LONG}';";

    /**
     * The key order in ARGS is ID then AGENT_STATUS, the reverse of the order in which they appear
     * here.
     */
    public static final String DUMMY_QUERY = "UPDATE ZDBAgent SET AGENT_STATUS = '1' where ID = '1';";

    public static class ARGS
    {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String AGENT_STATUS = "AGENT_STATUS";
        public static final String AGENT_STATUS_TYPE = "LONG";
    }
}
