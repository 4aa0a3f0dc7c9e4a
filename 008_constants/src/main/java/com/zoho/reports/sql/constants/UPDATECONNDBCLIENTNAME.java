/*
 * Describes an update of CLIENTNAME on the ConnectorDBInfo row of one CONNDBINFOID; no other
 * column changes.
 */
package com.zoho.reports.sql.constants;

public class UPDATECONNDBCLIENTNAME {
    public static final String QUERY_NAME = "updateConnDBClientName";

    public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set CLIENTNAME = '${CLIENTNAME:STRING}'  where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "Update ConnectorDBInfo set CLIENTNAME = 'STRING_CLIENTNAME'  where CONNDBINFOID = 1";

    
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        /**
         * CLIENTNAME goes inside single quotes, while CONNDBINFOID, a LONG, is unquoted.
         */
        public static final String CLIENTNAME = "CLIENTNAME";
        public static final String CLIENTNAME_TYPE = "STRING";

    }
   
}
