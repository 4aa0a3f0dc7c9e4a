/*
 * Describes an update of HOST, PORT, PROTOCOL, APIKEY and BUILDNUMBER on the APMDBInfo row of one
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAPMDBINFO {
    public static final String QUERY_NAME = "UpdateAPMDBInfo";

    /**
     * The text is built from three concatenated pieces; the four spaces opening the second and
     * third keep the words apart once joined.
     */
    public static final String TEMPLATE_QUERY = "update APMDBInfo set HOST='${HOST:STRING}', PORT='${PORT:STRING}', PROTOCOL='${PROTOCOL:STRING}',"
    		+ "    APIKEY='${APIKEY:STRING}', BUILDNUMBER=${BUILDNUMBER:LONG}"
    		+ "    where CONNDBINFOID=${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "update APMDBInfo set HOST='STRING_HOST', PORT='STRING_PORT', PROTOCOL='STRING_PROTOCOL',"
    		+ "    APIKEY='STRING_APIKEY', BUILDNUMBER=1"
    		+ "    where CONNDBINFOID=1";

    
    public static class ARGS {
        public static final String APIKEY = "APIKEY";
        public static final String APIKEY_TYPE = "STRING";

        /**
         * PORT is typed STRING and quoted, unlike BUILDNUMBER and CONNDBINFOID, which are LONG and
         * unquoted.
         */
        public static final String PORT = "PORT";
        public static final String PORT_TYPE = "STRING";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        public static final String PROTOCOL = "PROTOCOL";
        public static final String PROTOCOL_TYPE = "STRING";

        public static final String HOST = "HOST";
        public static final String HOST_TYPE = "STRING";

        public static final String BUILDNUMBER = "BUILDNUMBER";
        public static final String BUILDNUMBER_TYPE = "LONG";

    }
   
}
