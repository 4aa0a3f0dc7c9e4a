/*
 * Describes an update that sets AGENTID on ZRCloudDBDataSource_ext rows with a given CONNECTIONID,
 * ending in a semicolon inside the string.
 */
package com.zoho.reports.sql.constants;

public class UPDATECONNECTIONIDVSAGENTID {
    public static final String QUERY_NAME = "UpdateConnectionIdVsAgentId";

    public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource_ext set AGENTID='${AGENTID:LONG}' where CONNECTIONID='${CONNECTIONID:LONG}';";

    public static final String DUMMY_QUERY = "update ZRCloudDBDataSource_ext set AGENTID='1' where CONNECTIONID='1';";

    
    public static class ARGS {
        /**
         * Both arguments are LONG yet quoted in the template, so the dummy form compares
         * CONNECTIONID with '1'.
         */
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";

        public static final String AGENTID = "AGENTID";
        public static final String AGENTID_TYPE = "LONG";

    }
   
}
