/*
 * Defines a query over a monitor table named at run time. It returns the monitor id column and the
 * type column for rows whose type is in the MONITORTYPES array.
 */
package com.zoho.reports.sql.constants;

public class GETSITE24X7MONITORSIDS {
    public static final String QUERY_NAME = "GetSite24x7MonitorsIds";
    /**
     * MONITORTYPECOLUMN appears twice, in the select list and in the where clause, yet ARGS lists
     * it once, so one bound value fills both places.
     */
    public static final String TEMPLATE_QUERY = "select ${MONITORIDCOLNAME:STRING},${MONITORTYPECOLUMN:STRING} from ${MONITORTABLENAME:STRING} where ${MONITORTYPECOLUMN:STRING} in (${MONITORTYPES:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "select STRING_MONITORIDCOLNAME,STRING_MONITORTYPECOLUMN from STRING_MONITORTABLENAME where STRING_MONITORTYPECOLUMN in (\"1\",\"2\",\"3\")";
    public static class ARGS
    {
        public static final String MONITORIDCOLNAME = "MONITORIDCOLNAME";
        public static final String MONITORIDCOLNAME_TYPE = "STRING";
        public static final String MONITORTYPES = "MONITORTYPES";
        public static final String MONITORTYPES_TYPE = "OBJECT_ARRAY";
        public static final String MONITORTABLENAME = "MONITORTABLENAME";
        public static final String MONITORTABLENAME_TYPE = "STRING";
        public static final String MONITORTYPECOLUMN = "MONITORTYPECOLUMN";
        public static final String MONITORTYPECOLUMN_TYPE = "STRING";
    }
    /**
     * Keys follow the dummy text's select items, so index 1 is STRING_MONITORTYPECOLUMN whatever
     * column name is bound.
     */
    public static final int STRING_MONITORIDCOLNAME = 0;
	public static final String STRING_MONITORIDCOLNAME_KEY = "STRING_MONITORIDCOLNAME";
	public static final int STRING_MONITORTYPECOLUMN = 1;
	public static final String STRING_MONITORTYPECOLUMN_KEY = "STRING_MONITORTYPECOLUMN";
}
