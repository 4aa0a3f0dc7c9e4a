/*
 * Removes one column from one table, with both the table and the column given as IDENTIFIER
 * arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPCOLQUERY
{
    public static final String QUERY_NAME = "DropColQuery";

    /**
     * Without IF EXISTS, the statement fails when either the table or the column is absent.
     */
    public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:IDENTIFIER} DROP COLUMN ${COLUMN:IDENTIFIER}";

    /**
     * Every IDENTIFIER placeholder becomes T_1 in the sample, which is why both the table and the
     * column read T_1.
     */
    public static final String DUMMY_QUERY = "ALTER TABLE T_1 DROP COLUMN T_1";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "IDENTIFIER";
        public static final String COLUMN = "COLUMN";
        public static final String COLUMN_TYPE = "IDENTIFIER";
    }
}
