/*
 * Holds the CheckIfdbMetaIsPresent select. It looks up a database ID in ZDBDatabase with no status
 * filter, so any returned row means the ID exists.
 */
package com.zoho.reports.sql.constants;

public class CHECKIFDBMETAISPRESENT{
    public static final String QUERY_NAME = "CheckIfdbMetaIsPresent";

    public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where ID = ${DBID:LONG}";

    public static final String DUMMY_QUERY = "select ID from ZDBDatabase where ID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }

    /**
     * ID is the only column, at position 0.
     */
    public static final int ID = 0;

    public static final String ID_KEY = "ID";

}
