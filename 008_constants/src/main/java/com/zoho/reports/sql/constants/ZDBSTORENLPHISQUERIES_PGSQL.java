/*
 * Gives the PostgreSQL form of the NLP history upsert. It takes the same five arguments as the
 * MySQL-style template, and its QUERY_NAME is set apart by a _pgsql suffix. DUMMY_QUERY fills each
 * placeholder with a sample value.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTORENLPHISQUERIES_PGSQL {
 
    public final static String QUERY_NAME = "ZDBStoreNLPHisQueries_pgsql";
 
    /**
     * ON CONFLICT names (USER_ZUID,DBID,QUERY_HASH), so PostgreSQL needs a unique index or
     * constraint on exactly those columns. EXCLUDED.ACCESSED_COUNT is the proposed 1, so an
     * existing count of 3 becomes 4, and the hit time is overwritten with the new value.
     */
    public final static String TEMPLATE_QUERY = "insert into ZDBNLPHistoryQueries(USER_ZUID,DBID,QUERY_HASH,NLPQUERY,LASTQUERYHITTIME,ACCESSED_COUNT)"
+   " values(${USER_ZUID:LONG}, ${DBID:LONG}, '${QUERY_HASH:STRING}', '${NLPQUERY:STRING}', ${LASTQUERYHITTIME:LONG}, 1)"
+   " ON CONFLICT(USER_ZUID,DBID,QUERY_HASH) DO UPDATE SET LASTQUERYHITTIME = ${LASTQUERYHITTIME:LONG}, ACCESSED_COUNT = EXCLUDED.ACCESSED_COUNT + ZDBNLPHistoryQueries.ACCESSED_COUNT";
 

    public final static String DUMMY_QUERY = "insert into ZDBNLPHistoryQueries(USER_ZUID,DBID,QUERY_HASH,NLPQUERY,LASTQUERYHITTIME,ACCESSED_COUNT)"
+ " values(1, 1, 'STRING_QUERY_HASH', 'STRING_NLPQUERY', 1, 1)"
+ " ON CONFLICT(USER_ZUID,DBID,QUERY_HASH) DO UPDATE SET LASTQUERYHITTIME = 1, ACCESSED_COUNT = EXCLUDED.ACCESSED_COUNT + ZDBNLPHistoryQueries.ACCESSED_COUNT";
 


    /**
     * The names and types here match the MySQL-style variant one for one, so callers can pass the
     * same argument set to either template.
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
