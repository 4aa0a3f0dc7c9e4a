/*
 * Samples up to THRESHOLD distinct values of one column from a named table in random order. Each
 * row is tagged with the given column ID and table ID, and the index constants give the position
 * of each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTREAMRANDOMSAMPLESFORSRLVW {
 
    public final static String QUERY_NAME = "ZDBStreamRandomSamplesForSRLVW";
 
    /**
     * Here DISTINCT covers all three selected items, but COLID and TABID are the same on every
     * row, so the rows differ only by column value. The column and table names are inserted
     * unquoted.
     */
    public final static String TEMPLATE_QUERY = "select distinct ${COLNAME:STRING}, ${COLID:LONG}, ${TABID:LONG} "
+ "from ${TABLENAME:STRING} " + "order by rand() " + "limit ${THRESHOLD:LONG}";

    public final static String DUMMY_QUERY = "select distinct STRING_COLNAME, 1, 1 "
+ "from STRING_TABLENAME " + "order by rand() " + "limit 1";

    /**
     * Position 0 is the sampled value, 1 is COLID and 2 is TABID; each key is named after its item
     * in DUMMY_QUERY.
     */
    public final static int STRING_COLNAME = 0;
    public final static String STRING_COLNAME_KEY = "STRING_COLNAME";
    public final static int NUMERIC_1 = 1;
    public final static String NUMERIC_1_KEY = "NUMERIC_1";
    public final static int NUMERIC_1_3 = 2;
    public final static String NUMERIC_1_3_KEY = "NUMERIC_1_3";

    public static class ARGS
    {
        public final static String THRESHOLD = "THRESHOLD";
        public final static String THRESHOLD_TYPE = "LONG";
        public final static String TABLENAME = "TABLENAME";
        public final static String TABLENAME_TYPE = "STRING";
        public final static String COLNAME = "COLNAME";
        public final static String COLNAME_TYPE = "STRING";
        public final static String COLID = "COLID";
        public final static String COLID_TYPE = "LONG";
        public final static String TABID = "TABID";
        public final static String TABID_TYPE = "LONG";
    }

}
