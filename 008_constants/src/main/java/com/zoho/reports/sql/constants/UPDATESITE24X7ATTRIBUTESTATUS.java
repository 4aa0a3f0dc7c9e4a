/*
 * Sets one STATUS on every Site24x7MonitorDetails row of a connection, with no monitor, category
 * or attribute filter. UPDATESITE24X7ATTRIBUTES is the narrower per-attribute form, and both of
 * this query's placeholders are bare LONGs.
 */
package com.zoho.reports.sql.constants;

public class UPDATESITE24X7ATTRIBUTESTATUS {
    public static final String QUERY_NAME = "UpdateSite24x7AttributeStatus";
    public static final String TEMPLATE_QUERY = "Update Site24x7MonitorDetails set STATUS=${STATUS:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "Update Site24x7MonitorDetails set STATUS=1 where CONNDBINFOID=1";

    public static class ARGS
    {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
