/*
 * Records a natural-language query in ZDBNLPHistoryQueries for one user and DBID, keyed by its
 * hash, using the MySQL-style upsert form. A repeat of the same key raises its hit count instead
 * of adding a row. DUMMY_QUERY mirrors the template, with LONG placeholders set to 1 and STRING
 * placeholders set to STRING_-prefixed names.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTORENLPHISQUERIES {
 
    public final static String QUERY_NAME = "ZDBStoreNLPHisQueries";
 
    /**
     * LASTQUERYHITTIME is used twice, and both uses take the same argument. On a key clash,
     * values(ACCESSED_COUNT) is the literal 1 from the insert list, so a stored count of 3 becomes
     * 4.
     */
    public final static String TEMPLATE_QUERY = "insert into ZDBNLPHistoryQueries(USER_ZUID,DBID,QUERY_HASH,NLPQUERY,LASTQUERYHITTIME,ACCESSED_COUNT)"
+   " values(${USER_ZUID:LONG}, ${DBID:LONG}, '${QUERY_HASH:STRING}', '${NLPQUERY:STRING}', ${LASTQUERYHITTIME:LONG}, 1)"
+   " ON DUPLICATE KEY UPDATE LASTQUERYHITTIME = ${LASTQUERYHITTIME:LONG}, ACCESSED_COUNT = ACCESSED_COUNT + values(ACCESSED_COUNT)";
 
    public final static String DUMMY_QUERY = "insert into ZDBNLPHistoryQueries(USER_ZUID,DBID,QUERY_HASH,NLPQUERY,LASTQUERYHITTIME,ACCESSED_COUNT)"
+ " values(1, 1, 'STRING_QUERY_HASH', 'STRING_NLPQUERY', 1, 1)"
+ " ON DUPLICATE KEY UPDATE LASTQUERYHITTIME = 1, ACCESSED_COUNT = ACCESSED_COUNT + values(ACCESSED_COUNT)";
 

    /**
     * These are the five placeholder names and the type each one declares in TEMPLATE_QUERY.
     */
    public static class ARGS
    {
        public final static String USER_ZUID = "USER_ZUID";
        public final static String USER_ZUID_TYPE = "LONG";
        public final static String NLPQUERY = "NLPQUERY";
        public final static String NLPQUERY_TYPE = "STRING";
        public final static String QUERY_HASH = "QUERY_HASH";
        public final static String QUERY_HASH_TYPE = "STRING";
        public final static String DBID = "DBID";
        public final static String DBID_TYPE = "LONG";
        public final static String LASTQUERYHITTIME = "LASTQUERYHITTIME";
        public final static String LASTQUERYHITTIME_TYPE = "LONG";
    }

}
