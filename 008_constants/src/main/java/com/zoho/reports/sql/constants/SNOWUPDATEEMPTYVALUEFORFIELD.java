/*
 * Generic update whose table name, whole SET clause and filter column are all supplied as text. It
 * applies to rows whose filter column is in a given list.
 */
package com.zoho.reports.sql.constants;

public class SNOWUPDATEEMPTYVALUEFORFIELD
{
    public final static String QUERY_NAME = "SNowUpdateEmptyValueForField";
    /**
     * COLS_WITH_NULL_VALUE is spliced unquoted, so it must be a complete assignment list. The
     * object array renders as comma-separated, double-quoted items, as "1","2","3" shows in the
     * filled form.
     */
    public final static String TEMPLATE_QUERY = "Update ${TABLENAME:STRING} SET ${COLS_WITH_NULL_VALUE:STRING} where ${WHERE_COL_NAME:STRING} IN (${WHERE_COL_VALUE:OBJECT_ARRAY})";
    public final static String DUMMY_QUERY = "Update STRING_TABLENAME SET STRING_COLS_WITH_NULL_VALUE where STRING_WHERE_COL_NAME IN (\"1\",\"2\",\"3\")";

    public static class ARGS
    {
        public final static String TABLENAME = "TABLENAME";
        public final static String TABLENAME_TYPE = "STRING";
        public final static String WHERE_COL_NAME = "WHERE_COL_NAME";
        public final static String WHERE_COL_NAME_TYPE = "STRING";
        public final static String COLS_WITH_NULL_VALUE = "COLS_WITH_NULL_VALUE";
        public final static String COLS_WITH_NULL_VALUE_TYPE = "STRING";
        public final static String WHERE_COL_VALUE = "WHERE_COL_VALUE";
        public final static String WHERE_COL_VALUE_TYPE = "OBJECT_ARRAY";
    }

}
