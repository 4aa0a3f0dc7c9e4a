/*
 * Holds the AdminDelConnUser delete, which removes ConnectorUserInfo rows that match both a
 * connector ID and a unique ID string.
 */
package com.zoho.reports.sql.constants;

public class ADMINDELCONNUSER {

    public static final String QUERY_NAME = "AdminDelConnUser";

    /**
     * The LONG placeholder is called CONNECTOR while the column is CONNECTORID; ARGS.CONNECTOR
     * carries the placeholder name.
     */
    public static final String TEMPLATE_QUERY = "delete from ConnectorUserInfo where CONNECTORID=${CONNECTOR:LONG} and CONNECTOR_UNIQUEID='${CONNECTOR_UNIQUEID:STRING}'";

    public static final String DUMMY_QUERY = "delete from ConnectorUserInfo where CONNECTORID=1 and CONNECTOR_UNIQUEID='STRING_CONNECTOR_UNIQUEID'";

    public static class ARGS {
        public static final String CONNECTOR = "CONNECTOR";
        public static final String CONNECTOR_TYPE = "LONG";

        public static final String CONNECTOR_UNIQUEID = "CONNECTOR_UNIQUEID";
        public static final String CONNECTOR_UNIQUEID_TYPE = "STRING";
        
    }
}
