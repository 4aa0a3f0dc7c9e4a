/*
 * Defines a DELETE against a table chosen by the caller, limited to one VIEWID and an extra
 * condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEVIEWCOLPROPS {

    public static final String QUERY_NAME = "DeleteViewColProps";

    /**
     * TABLENAME and FORMULACRITERIA are STRING placeholders placed as SQL text. For example,
     * VIEWID 42 with criterion C yields "where VIEWID = 42 and C", so the criterion must be a
     * complete boolean expression.
     */
    public static final String TEMPLATE_QUERY = "Delete from ${TABLENAME:STRING} where VIEWID = ${VIEWID:LONG} and ${FORMULACRITERIA:STRING}";

    public static final String DUMMY_QUERY = "Delete from STRING_TABLENAME where VIEWID = 1 and STRING_FORMULACRITERIA";

    public static class ARGS {
        public static final String FORMULACRITERIA = "FORMULACRITERIA";
        public static final String FORMULACRITERIA_TYPE = "STRING";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }
}
