/*
 * Rewrites HOST, PORT and PROTOCOL on the RestConnDBInfo row chosen by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class UPDATERESTAPICONNDBINFO {
    public static final String QUERY_NAME = "UpdateRESTAPIConnDBInfo";
    /**
     * All three STRING placeholders sit inside single quotes, so PORT is written as text. The
     * sample query fills each one with STRING_ followed by its argument name, and CONNDBINFOID
     * with a bare 1.
     */
    public static final String TEMPLATE_QUERY = "update RestConnDBInfo set HOST='${HOST:STRING}', PORT='${PORT:STRING}',           PROTOCOL='${PROTOCOL:STRING}'    where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update RestConnDBInfo set HOST='STRING_HOST', PORT='STRING_PORT',           PROTOCOL='STRING_PROTOCOL'    where CONNDBINFOID=1";

    public static class ARGS
    {
        public static final String PORT = "PORT";
        public static final String PORT_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String PROTOCOL = "PROTOCOL";
        public static final String PROTOCOL_TYPE = "STRING";
        public static final String HOST = "HOST";
        public static final String HOST_TYPE = "STRING";
    }
}
