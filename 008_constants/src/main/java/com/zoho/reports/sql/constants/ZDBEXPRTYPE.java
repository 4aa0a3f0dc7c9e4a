/*
 * Holds the named template that selects one expression from a table without fetching any rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXPRTYPE {
    public static final String QUERY_NAME = "ZDBExprType";
    /**
     * LIMIT 0 returns no rows, so only result metadata, such as the expression's column type, can
     * be read. EXPR is untyped and is inserted as given.
     */
    public static final String TEMPLATE_QUERY = "select ${EXPR} from ${TABLE_NAME:STRING} limit 0";
    public static final String DUMMY_QUERY = "select UNVALIDATED_EXPR from STRING_TABLE_NAME limit 0";

    public static final int UNVALIDATED_EXPR = 0;
    public static final String UNVALIDATED_EXPR_KEY = "UNVALIDATED_EXPR";

    public static class ARGS {

        public static final String TABLE_NAME = "TABLE_NAME";
        public static final String TABLE_NAME_TYPE = "STRING";

        public static final String EXPR = "EXPR";
        public static final String EXPR_TYPE = "NOT_DEFINED";

    }
}
