/*
 * Returns the distinct values of one column of a named table. COLUMN and TABLE fill the STRING
 * markers. In DUMMY_QUERY they appear as STRING_COLUMN and STRING_TABLE, and STRING_COLUMN is also
 * the result key.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDISTINCTVALUESINCOLUMN {
    public static class ARGS {
        public static final String TABLE = "TABLE";
        public static final String TABLE_TYPE = "STRING";
        public static final String COLUMN = "COLUMN";
        public static final String COLUMN_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDistinctValuesInColumn";
    public static final String TEMPLATE_QUERY = "select distinct(${COLUMN:STRING}) from ${TABLE:STRING}";
    public static final String DUMMY_QUERY = "select distinct(STRING_COLUMN) from STRING_TABLE";
    public static final int STRING_COLUMN = 0;
    public static final String STRING_COLUMN_KEY = "STRING_COLUMN";
}
