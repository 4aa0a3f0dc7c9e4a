/*
 * Sets the BOOLEAN AGENT_STATUS on the ZDBSharedAgent rows that have a given AGENT_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class ENABLEDISABLESHAREDAGENT
{
    public static final String QUERY_NAME = "EnableDisableSharedAgent";

    /**
     * The statement has the same shape as the share-info and DB-agent updates and differs only in
     * its target table.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBSharedAgent SET AGENT_STATUS = '${AGENT_STATUS:BOOLEAN}' where AGENT_ID = '${AGENT_ID:LONG}';";

    public static final String DUMMY_QUERY = "UPDATE ZDBSharedAgent SET AGENT_STATUS = 'true' where AGENT_ID = '1';";

    public static class ARGS
    {
        public static final String AGENT_ID = "AGENT_ID";
        public static final String AGENT_ID_TYPE = "LONG";
        public static final String AGENT_STATUS = "AGENT_STATUS";
        /**
         * This value must match the :BOOLEAN suffix; changing one without the other breaks the
         * pairing.
         */
        public static final String AGENT_STATUS_TYPE = "BOOLEAN";
    }
}
