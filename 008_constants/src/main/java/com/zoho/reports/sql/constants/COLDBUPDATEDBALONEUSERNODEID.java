/*
 * Holds the named update that moves an existing ColDBConfiguredDatabases row, found by DBID and
 * ZUID together, to new default and fallback nodes and a new status flag.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEDBALONEUSERNODEID

{
    public static final String QUERY_NAME="ColDBUpdateDBAloneUserNodeID";
    /**
     * ZSOID is neither set nor matched, so it keeps whatever the insert stored. If no row matches,
     * nothing changes.
     */
    public static final String TEMPLATE_QUERY="update ColDBConfiguredDatabases set DEFAULT_NODE_ID=${DEFAULTNODEID:LONG}, FALLBACK_NODE_ID=${FALLBACKNODEID:LONG}, STATUS_FLAG=${STATUSFLAG:LONG} where DBID=${DBID:LONG} and ZUID=${ZUID:LONG}";
    public static class ARGS
    {
        public static final String DEFAULTNODEID = "DEFAULTNODEID";
        public static final String DEFAULTNODEID_TYPE="LONG";

        public static final String STATUSFLAG = "STATUSFLAG";
        public static final String STATUSFLAG_TYPE="LONG";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE="LONG";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="LONG";

        public static final String FALLBACKNODEID = "FALLBACKNODEID";
        public static final String FALLBACKNODEID_TYPE="LONG";

    }

    /**
     * Every LONG slot set to 1.
     */
    public static final String DUMMY_QUERY="update ColDBConfiguredDatabases set DEFAULT_NODE_ID=1, FALLBACK_NODE_ID=1, STATUS_FLAG=1 where DBID=1 and ZUID=1";
}
