/*
 * Holds a query counting the databases with status 1 owned by the given ZUID. Being an aggregate
 * without grouping, it always returns one row, with the count at index 0, which is zero when
 * nothing matches.
 */
package com.zoho.reports.sql.constants;

public class ZAWORKSPACECOUNTFORUSER {
    public static final String QUERY_NAME = "ZAWorkspaceCountForUser";

    public static class ARGS {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }

    public static final String TEMPLATE_QUERY = "select count(ID) from ZDBDatabase where OWNER_ZUID = ${ZUID:LONG} and STATUS = 1;";
    public static final String DUMMY_QUERY = "select count(ID) from ZDBDatabase where OWNER_ZUID = 1 and STATUS = 1;";

    public static final int count_ID = 0 ;
    public static final String count_ID_KEY = "count_ID";


}
