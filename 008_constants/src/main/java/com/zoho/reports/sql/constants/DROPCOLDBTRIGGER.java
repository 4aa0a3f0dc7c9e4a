/*
 * Drops the table named by TABLENAME when it exists; the statement text is the same as the CDC
 * table drop, and only QUERY_NAME differs.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPCOLDBTRIGGER
{
    public static final String QUERY_NAME = "DropColDBTrigger";

    /**
     * IF EXISTS keeps a repeat call from failing once the table is already gone.
     */
    public static final String TEMPLATE_QUERY = "drop table if exists ${TABLENAME:STRING}";

    public static final String DUMMY_QUERY = "drop table if exists STRING_TABLENAME";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
}
