/*
 * Drops the table named by one argument if it exists, so running it on a missing table does not
 * fail.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPCDCTABLE
{
    public static final String QUERY_NAME = "DropCDCTable";

    /**
     * TABLENAME is typed STRING but is not quoted, so its value becomes the table name itself; the
     * sample renders it as STRING_TABLENAME.
     */
    public static final String TEMPLATE_QUERY = "drop table if exists ${TABLENAME:STRING}";

    public static final String DUMMY_QUERY = "drop table if exists STRING_TABLENAME";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
}
