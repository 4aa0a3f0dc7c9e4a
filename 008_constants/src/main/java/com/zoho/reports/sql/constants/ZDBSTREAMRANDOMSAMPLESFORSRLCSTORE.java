/*
 * Picks a random sample of the distinct values in one column of a named table, up to THRESHOLD of
 * them. Each row also carries the given column ID and table ID as constant columns. The int
 * constants give the position of each result column, and each _KEY string names that column after
 * its item in DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTREAMRANDOMSAMPLESFORSRLCSTORE {
 
    public final static String QUERY_NAME = "ZDBStreamRandomSamplesForSRLCStore";
 
    /**
     * COLNAME and TABLENAME are inserted unquoted as identifiers. Deduplication happens in the
     * subquery before the shuffle, so with THRESHOLD 50 at most 50 distinct values come back, in
     * random order.
     */
    public final static String TEMPLATE_QUERY = "select temp.dist, ${COLID:LONG}, ${TABID:LONG} "
+ "from (select  distinct ${COLNAME:STRING} dist from ${TABLENAME:STRING}) temp " + "order by rand() " + "limit ${THRESHOLD:LONG}";

    public final static String DUMMY_QUERY = "select temp.dist, 1, 1 "
+ "from (select  distinct STRING_COLNAME dist from STRING_TABLENAME) temp " + "order by rand() " + "limit 1";

    /**
     * temp_dist is position 0 and holds the sampled value, NUMERIC_1 at 1 holds COLID, and
     * NUMERIC_1_3 at 2 holds TABID.
     */
    public final static int temp_dist = 0;
    public final static String temp_dist_KEY = "temp_dist";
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
