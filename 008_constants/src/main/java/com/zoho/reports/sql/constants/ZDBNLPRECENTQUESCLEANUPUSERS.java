/*
 * Lists, one row each, the users with more than LIMIT rows in ZDBNLPHistoryQueries; e.g. with
 * LIMIT 20 a user with 21 rows is returned and one with 20 is not.
 */
package com.zoho.reports.sql.constants;

public class ZDBNLPRECENTQUESCLEANUPUSERS {

    public static final String QUERY_NAME = "ZDBNlpRecentQuesCleanupUsers";

    public static final String TEMPLATE_QUERY = "select USER_ZUID from ZDBNLPHistoryQueries group by USER_ZUID having count(USER_ZUID)>${LIMIT:STRING}";

    public static final String DUMMY_QUERY = "select USER_ZUID from ZDBNLPHistoryQueries group by USER_ZUID having count(USER_ZUID)>STRING_LIMIT";

    /**
     * Index 0 reads the grouped USER_ZUID.
     */
    public static final int USER_ZUID = 0;
    public static final String USER_ZUID_KEY = "USER_ZUID";

    public static class ARGS {
        public static final String LIMIT = "LIMIT";
        public static final String LIMIT_TYPE = "STRING";
    }
}
