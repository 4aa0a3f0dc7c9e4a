/*
 * Defines a query that returns the largest value of a column, with both the column name and the
 * table name supplied as STRING arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERTABLEDATAMAXID
{

    public static final String QUERY_NAME = "ZDBGetUserTableDataMaxId";

    public static class ARGS
    {

        public static final String TABLENAME = "TABLENAME";

        public static final String TABLENAME_TYPE = "STRING";

        public static final String COLNAME = "COLNAME";

        public static final String COLNAME_TYPE = "STRING";

    }

    /**
     * Both names are placed into the SQL text as identifiers, so the column and table that are
     * read change on every call.
     */
    public static final String TEMPLATE_QUERY = "select MAX(${COLNAME:STRING}) from ${TABLENAME:STRING};";

    public static final String DUMMY_QUERY = "select MAX(STRING_COLNAME) from STRING_TABLENAME;";

    /**
     * The key is taken from the sample text MAX(STRING_COLNAME), not from the real column name.
     */
    public static final int MAX_STRING_COLNAME = 0;

    public static final String MAX_STRING_COLNAME_KEY = "MAX_STRING_COLNAME";
}
