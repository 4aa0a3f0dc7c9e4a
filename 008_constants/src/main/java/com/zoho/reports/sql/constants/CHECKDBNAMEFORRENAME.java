/*
 * Holds the CheckDBNameForRename select, which looks for another database of the same owner that
 * already uses a proposed name.
 */
package com.zoho.reports.sql.constants;

public class CHECKDBNAMEFORRENAME{
    public static final String QUERY_NAME = "CheckDBNameForRename";

    /**
     * The ID != DBID clause leaves the database being renamed out. A row therefore comes back only
     * when a different database of that owner, with status 1, already has the name.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where NAME='${DBNAME:STRING}' and OWNER_ZUID=${OWNER_ZUID:LONG} and ID != ${DBID:LONG} and status=1";

    public static final String DUMMY_QUERY = "select ID from ZDBDatabase where NAME='STRING_DBNAME' and OWNER_ZUID=1 and ID != 1 and status=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

        public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";

    }

    /**
     * ID is the sole column, at position 0.
     */
    public static final int ID = 0;

    public static final String ID_KEY = "ID";

}
