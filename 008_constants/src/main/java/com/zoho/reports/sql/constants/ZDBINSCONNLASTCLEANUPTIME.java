/*
 * Sets CLEANUPTIME on the ConnectorDBInfo row chosen by CONNDBINFOID; both are bound as LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCONNLASTCLEANUPTIME
{
    public static final String QUERY_NAME = "ZDBInsConnLastCleanupTime";
    /**
     * With CLEANUPTIME 5 and CONNDBINFOID 7 this reads set CLEANUPTIME = 5 where CONNDBINFOID = 7.
     * An unknown id updates no row and raises no error.
     */
    public static final String TEMPLATE_QUERY = "Update ConnectorDBInfo set CLEANUPTIME = ${CLEANUPTIME:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "Update ConnectorDBInfo set CLEANUPTIME = 1 where CONNDBINFOID = 1";
    public static class ARGS
    {
        public static final String CLEANUPTIME = "CLEANUPTIME";
        public static final String CLEANUPTIME_TYPE = "LONG";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
