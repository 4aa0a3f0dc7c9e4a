/*
 * Generic statement that sets one column to NULL on those rows of a given table whose key is in a
 * list. TABLENAME, UPDATECOLUMN and PKCOLUMN are STRING placeholders spliced in as identifiers,
 * and IDS fills the IN list.
 */
package com.zoho.reports.sql.constants;

public class ZRSETNULLFORGIVENCOL {

    public static final String QUERY_NAME = "ZRSetNullForGivenCol";

    public static class ARGS {
        public static final String PKCOLUMN = "PKCOLUMN";
        public static final String PKCOLUMN_TYPE = "STRING";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String UPDATECOLUMN = "UPDATECOLUMN";
        public static final String UPDATECOLUMN_TYPE = "STRING";
        public static final String IDS = "IDS";
        public static final String IDS_TYPE = "OBJECT_ARRAY";
    }

    /**
     * Table and column names enter as bare text, so each must be a valid identifier. DUMMY_QUERY
     * shows each STRING becoming STRING_<name> and IDS becoming "1","2","3".
     */
    public static final String TEMPLATE_QUERY = "update ${TABLENAME:STRING} set ${UPDATECOLUMN:STRING} = null where ${PKCOLUMN:STRING} in (${IDS:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "update STRING_TABLENAME set STRING_UPDATECOLUMN = null where STRING_PKCOLUMN in (\"1\",\"2\",\"3\")";
}
