/*
 * Defines the named query that reads the DBSETUP value of one ConnectorDBInfo row, chosen by
 * CONNDBINFOID bound as a long.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKCLIENTNAME
{
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRCheckClientName";
    public static final String TEMPLATE_QUERY = "select DBSETUP from ConnectorDBInfo where CONNDBINFOID=${CONNDBINFOID:LONG};";
    public static final String DUMMY_QUERY = "select DBSETUP from ConnectorDBInfo where CONNDBINFOID=1;";

    /**
     * DBSETUP is the only column, at index 0. No row comes back for a CONNDBINFOID with no
     * matching row.
     */
    public static final int DBSETUP = 0;
    public static final String DBSETUP_KEY = "DBSETUP";
}
