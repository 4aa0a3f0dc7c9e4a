/*
 * Sets STATUS on a chosen subset of Site24x7MonitorDetails rows: those of one connection, one
 * monitor key and one category whose attribute is in the given list.
 */
package com.zoho.reports.sql.constants;

public class UPDATESITE24X7ATTRIBUTES {
    public static final String QUERY_NAME = "UpdateSite24x7Attributes";
    /**
     * ATTRIBUTES is an OBJECT_ARRAY expanded inside IN (...). The sample writes its elements
     * double-quoted, unlike the bare NUMBER_ARRAY lists in other templates. MONITORKEY and
     * CATEGORY are quoted STRINGs, while STATUS and CONNDBINFOID are bare LONGs.
     */
    public static final String TEMPLATE_QUERY = "Update Site24x7MonitorDetails set STATUS=${STATUS:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG} and MONITOR = '${MONITORKEY:STRING}' and MONITORCATEGORY='${CATEGORY:STRING}' and ATTRIBUTE in (${ATTRIBUTES:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "Update Site24x7MonitorDetails set STATUS=1 where CONNDBINFOID=1 and MONITOR = 'STRING_MONITORKEY' and MONITORCATEGORY='STRING_CATEGORY' and ATTRIBUTE in (\"1\",\"2\",\"3\")";

    public static class ARGS
    {
        public static final String ATTRIBUTES = "ATTRIBUTES";
        public static final String ATTRIBUTES_TYPE = "OBJECT_ARRAY";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CATEGORY = "CATEGORY";
        public static final String CATEGORY_TYPE = "STRING";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String MONITORKEY = "MONITORKEY";
        public static final String MONITORKEY_TYPE = "STRING";
    }
}
