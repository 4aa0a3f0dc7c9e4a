/*
 * Holds a query that counts the rows of one table, with optional extra column expressions after
 * the count.
 */
package com.zoho.reports.sql.constants;

/**
 * Query constants for ZDBTableInfoCheck: row count of a table together with
 * optional column expressions.
 */
public class ZDBTABLEINFOCHECK {

    public static final String QUERY_NAME = "ZDBTableInfoCheck";
    /**
     * TABLENAME sits in the FROM position, so it must be a table name and not a value. The
     * COLEXPRESSION token carries the COMMA_STRING type, and DUMMY_QUERY shows it expanding with a
     * leading comma after __ROWCOUNT.
     */
    public static final String TEMPLATE_QUERY = "SELECT COUNT(*) __ROWCOUNT ${COLEXPRESSION:COMMA_STRING} FROM ${TABLENAME:STRING}";

    public static final String DUMMY_QUERY = "SELECT COUNT(*) __ROWCOUNT ,STRING_COLEXPRESSION FROM STRING_TABLENAME";

    public static class ARGS {

        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String COLEXPRESSION = "COLEXPRESSION";
        public static final String COLEXPRESSION_TYPE = "STRING";
    }

    /**
     * Position 0 is the __ROWCOUNT output; position 1 is the first column expression.
     */
    public static final int ROWCOUNT = 0;
    public static final String ROWCOUNT_KEY = "ROWCOUNT";

    public static final int STRING_COLEXPRESSION = 1;
    public static final String STRING_COLEXPRESSION_KEY = "STRING_COLEXPRESSION";

}
