/*
 * Holds the delete that removes chosen ATTRIBUTE rows from Site24x7MonitorDetails for one
 * CONNDBINFOID and one MONITOR value.
 */
package com.zoho.reports.sql.constants;

public class DELETESITE24X7ATTRIBUTES {

    public static final String QUERY_NAME = "DeleteSite24x7Attributes";

    /**
     * All three tests must hold: CONNDBINFOID is equal, MONITOR equals the quoted MONITORKEY
     * string, and ATTRIBUTE is in the ATTRIBUTES list; MONITORKEY is the argument name, while
     * MONITOR is the column.
     */
    public static final String TEMPLATE_QUERY = "delete from Site24x7MonitorDetails where CONNDBINFOID=${CONNDBINFOID:LONG} and MONITOR = '${MONITORKEY:STRING}' and ATTRIBUTE in (${ATTRIBUTES:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "delete from Site24x7MonitorDetails where CONNDBINFOID=1 and MONITOR = 'STRING_MONITORKEY' and ATTRIBUTE in (\"1\",\"2\",\"3\")";

    public static class ARGS{
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String MONITORKEY = "MONITORKEY";
        public static final String MONITORKEY_TYPE = "STRING";
        public static final String ATTRIBUTES = "ATTRIBUTES";
        public static final String ATTRIBUTES_TYPE = "OBJECT_ARRAY";
    }
}
