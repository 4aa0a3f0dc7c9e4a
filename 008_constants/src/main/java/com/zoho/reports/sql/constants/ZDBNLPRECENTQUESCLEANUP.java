/*
 * Deletes a user's ZDBNLPHistoryQueries rows except those whose QUERY_HASH is among the LIMIT
 * latest by LASTQUERYHITTIME; e.g. LIMIT 20 with 25 rows of distinct hashes leaves 20.
 */
package com.zoho.reports.sql.constants;

public class ZDBNLPRECENTQUESCLEANUP {

    public static final String QUERY_NAME = "ZDBNlpRecentQuesCleanup";

    /**
     * The limited select is wrapped in the derived table temp because MySQL rejects LIMIT directly
     * inside IN and a subquery reading the table being deleted from. USER_ZUID fills both places.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBNLPHistoryQueries where QUERY_HASH not in(select QUERY_HASH from (select QUERY_HASH from ZDBNLPHistoryQueries where USER_ZUID=${USER_ZUID:LONG} order by LASTQUERYHITTIME desc limit ${LIMIT:STRING}) as temp) and USER_ZUID=${USER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBNLPHistoryQueries where QUERY_HASH not in(select QUERY_HASH from (select QUERY_HASH from ZDBNLPHistoryQueries where USER_ZUID=1 order by LASTQUERYHITTIME desc limit STRING_LIMIT) as temp) and USER_ZUID=1";

    public static class ARGS {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";

        public static final String LIMIT = "LIMIT";
        public static final String LIMIT_TYPE = "STRING";
    }
}
