/*
 * Holds a delete template that removes rows whose PERMROWID is in a number list, from a table
 * whose name comes from the STRING argument TABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEPERMROWIDS {

    public static final String QUERY_NAME="ZDBDeletePermRowIds";
    /**
     * PERMIDS fills the IN list, as the sample shows with 1,2,3.
     */
    public static final String TEMPLATE_QUERY="delete from ${TABLENAME:STRING} where PERMROWID IN (${PERMIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="delete from STRING_TABLENAME where PERMROWID IN (1,2,3)";
    public static class ARGS {     
        public static final String PERMIDS="PERMIDS";
        public static final String PERMIDS_TYPE="NUMBER_ARRAY";
        public static final String TABLENAME="TABLENAME";
        public static final String TABLENAME_TYPE="STRING";

    }
}
