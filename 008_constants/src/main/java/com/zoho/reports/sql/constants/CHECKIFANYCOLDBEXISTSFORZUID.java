/*
 * Holds the CheckIfAnyColDBExistsForZUID select, returning every DBID in ColDBConfiguredDatabases
 * for the user passed as OLD_ZUID; an empty result means there are none.
 */
package com.zoho.reports.sql.constants;

public class CHECKIFANYCOLDBEXISTSFORZUID{
    public static final String QUERY_NAME = "CheckIfAnyColDBExistsForZUID";

    public static final String TEMPLATE_QUERY = "select DBID from ColDBConfiguredDatabases where ZUID=${OLD_ZUID:LONG}";

    public static final String DUMMY_QUERY = "select DBID from ColDBConfiguredDatabases where ZUID=1";

    public static class ARGS {
        public static final String OLD_ZUID = "OLD_ZUID";
        public static final String OLD_ZUID_TYPE = "LONG";

    }

    /**
     * DBID, the only column, is at position 0.
     */
    public static final int DBID = 0;

    public static final String DBID_KEY = "DBID";

}
