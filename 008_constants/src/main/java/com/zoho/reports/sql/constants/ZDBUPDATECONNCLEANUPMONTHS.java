/*
 * Sets the CLEANUPMONTHS count on one ConnectorDBInfo row, chosen by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNCLEANUPMONTHS
{
    public static class ARGS
    {
        public static final String CLEANUPMONTHS = "CLEANUPMONTHS";
        public static final String CLEANUPMONTHS_TYPE = "LONG";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBUpdateConnCleanupMonths";
    /**
     * Both placeholders are LONG, so each is written as a bare number; the dummy shows
     * CLEANUPMONTHS 1 for CONNDBINFOID 1.
     */
    public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set CLEANUPMONTHS=${CLEANUPMONTHS:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update ConnectorDBInfo set CLEANUPMONTHS=1 where CONNDBINFOID=1";
}
