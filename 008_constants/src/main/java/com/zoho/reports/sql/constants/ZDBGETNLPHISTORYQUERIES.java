/*
 * Holds a parameterised query that lists the NLPQUERY text and QUERY_HASH of past entries in
 * ZDBNLPHistoryQueries for one DBID and one USER_ZUID. It also keeps the argument names and their
 * types, and the index and key of each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNLPHISTORYQUERIES {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: USER_ZUID
         * Internal Name: USER_ZUID
         * DataType: LONG
         */
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";

        /**
         * Replace with the Variable value
         * 
         * Parameter: DBID
         * Internal Name: DBID
         * DataType: LONG
         */
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }

    public static final String QUERY_NAME = "ZDBGetNLPHistoryQueries" ;
    /**
     * Each ${NAME:TYPE} is filled with the argument of that name as a LONG. The rows are ordered
     * by LASTQUERYHITTIME, newest first, and cut to ten, so a call returns at most ten rows.
     */
    public static final String TEMPLATE_QUERY = "select NLPQUERY, QUERY_HASH from ZDBNLPHistoryQueries where DBID = ${DBID:LONG} and USER_ZUID = ${USER_ZUID:LONG} order by LASTQUERYHITTIME desc limit 10" ;
    /**
     * The same statement with each LONG placeholder replaced by 1, so it parses without real
     * arguments.
     */
    public static final String DUMMY_QUERY = "select NLPQUERY, QUERY_HASH from ZDBNLPHistoryQueries where DBID = 1 and USER_ZUID = 1 order by LASTQUERYHITTIME desc limit 10" ;
    
    /**
     * Index 0 is the query text and index 1 is its hash, in select-list order.
     */
    public static final int NLPQUERY = 0;
    public static final String NLPQUERY_KEY = "NLPQUERY";
    public static final int QUERY_HASH = 1;
    public static final String QUERY_HASH_KEY = "QUERY_HASH";
   
}
