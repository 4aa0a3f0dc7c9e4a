/*
 * Lists the indexes of a named table with MySQL's SHOW INDEXES. TABLENAME is spliced in as a bare
 * identifier, as STRING_TABLENAME in DUMMY_QUERY shows.
 */
package com.zoho.reports.sql.constants;

public class ZRSHOWINDEXESFROMTABLE {

    public static final String QUERY_NAME = "ZRShowIndexesFromTable";

    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }

    public static final String TEMPLATE_QUERY = "show indexes from ${TABLENAME:STRING}";

    public static final String DUMMY_QUERY = "show indexes from STRING_TABLENAME";
}
