/*
 * Holds a named statement that creates one sequence; without IF NOT EXISTS, a second run with the
 * same SEQUENCENAME fails.
 */
package com.zoho.reports.sql.constants;

public class ZDBCREATESEQUENCE {

    public static final String QUERY_NAME = "ZDBCreateSequence";

    public static final String TEMPLATE_QUERY = "CREATE SEQUENCE ${SEQUENCENAME:STRING}";

    public static final String DUMMY_QUERY = "CREATE SEQUENCE STRING_SEQUENCENAME";

    public static class ARGS {

        public static final String SEQUENCENAME = "SEQUENCENAME";
        public static final String SEQUENCENAME_TYPE = "STRING";
    }

}
