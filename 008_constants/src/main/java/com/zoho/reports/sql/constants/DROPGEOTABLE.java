/*
 * Drops, if present, a table whose name comes from one FORMATTED_STRING argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPGEOTABLE
{
    public static final String QUERY_NAME = "dropgeotable";

    /**
     * The FORMATTED_STRING value is written unquoted here and forms the table name; the sample
     * shows FORMATTED_STRING_TABLENAME.
     */
    public static final String TEMPLATE_QUERY = "DROP TABLE IF EXISTS ${TABLENAME:FORMATTED_STRING};";

    public static final String DUMMY_QUERY = "DROP TABLE IF EXISTS FORMATTED_STRING_TABLENAME;";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "FORMATTED_STRING";
    }
}
