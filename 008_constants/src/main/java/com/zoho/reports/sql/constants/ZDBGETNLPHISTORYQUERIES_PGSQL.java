/*
 * Holds the variant of ZDBGetNLPHistoryQueries that is registered under the _pgsql name. Its
 * template, dummy query, arguments and column indexes match the plain version, and only QUERY_NAME
 * differs. It returns at most ten NLPQUERY and QUERY_HASH pairs for one DBID and USER_ZUID,
 * ordered by LASTQUERYHITTIME with the newest first.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNLPHISTORYQUERIES_PGSQL {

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

    public static final String QUERY_NAME = "ZDBGetNLPHistoryQueries_pgsql" ;
    /**
     * The text is identical to the non-pgsql template, so a change to either query has to be made
     * in both places for them to stay in step.
     */
    public static final String TEMPLATE_QUERY = "select NLPQUERY, QUERY_HASH from ZDBNLPHistoryQueries where DBID = ${DBID:LONG} and USER_ZUID = ${USER_ZUID:LONG} order by LASTQUERYHITTIME desc limit 10" ;
    public static final String DUMMY_QUERY = "select NLPQUERY, QUERY_HASH from ZDBNLPHistoryQueries where DBID = 1 and USER_ZUID = 1 order by LASTQUERYHITTIME desc limit 10" ;
    
    /**
     * Index 0 is NLPQUERY and index 1 is QUERY_HASH.
     */
    public static final int NLPQUERY = 0;
    public static final String NLPQUERY_KEY = "NLPQUERY";
    public static final int QUERY_HASH = 1;
    public static final String QUERY_HASH_KEY = "QUERY_HASH";
   
}
