/*
 * Describes an update of the VERSION column on the ZDBAgent row with a given ID, taking the new
 * value from the AGENT_VERSION argument.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAGENTVERSION {
    public static final String QUERY_NAME = "UpdateAgentVersion";

    public static final String TEMPLATE_QUERY = "UPDATE ZDBAgent SET VERSION = '${AGENT_VERSION:STRING}' where ID = '${ID:LONG}';";

    public static final String DUMMY_QUERY = "UPDATE ZDBAgent SET VERSION = 'X=Y' where ID = '1';";

    
    public static class ARGS {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";

        /**
         * AGENT_VERSION is bound by this name, not by the column name VERSION.
         */
        public static final String AGENT_VERSION = "AGENT_VERSION";
        public static final String AGENT_VERSION_TYPE = "STRING";

    }
   
}
