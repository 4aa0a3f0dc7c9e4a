/*
 * Holds the named insert that adds a ColDBConfiguredDatabases row linking a DBID, ZUID and ZSOID
 * to a default node, a fallback node and a status flag.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEDBALONEUSER
{
    public static final String QUERY_NAME="ColDBUpdateDBAloneUser";
    /**
     * All six slots are LONG and unquoted. With no conflict clause, this insert never overwrites a
     * row that is already there.
     */
    public static final String TEMPLATE_QUERY="insert into ColDBConfiguredDatabases(DBID,ZUID,ZSOID,DEFAULT_NODE_ID,FALLBACK_NODE_ID,STATUS_FLAG) values(${DBID:LONG},${ZUID:LONG},${ZSOID:LONG},${DEFAULTNODEID:LONG},${FALLBACKNODEID:LONG}, ${STATUSFLAG:LONG})";
    /**
     * Each key matches a ${...} slot name in the template, and each _TYPE repeats that slot's
     * type.
     */
    public static class ARGS 
    {
        public static final String DEFAULTNODEID = "DEFAULTNODEID";
        public static final String DEFAULTNODEID_TYPE="LONG";

        public static final String STATUSFLAG = "STATUSFLAG";
        public static final String STATUSFLAG_TYPE="LONG";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE="LONG";

        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE="LONG";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="LONG";

        public static final String FALLBACKNODEID = "FALLBACKNODEID";
        public static final String FALLBACKNODEID_TYPE="LONG";

    }

    /**
     * The template with every LONG slot set to 1.
     */
    public static final String DUMMY_QUERY="insert into ColDBConfiguredDatabases(DBID,ZUID,ZSOID,DEFAULT_NODE_ID,FALLBACK_NODE_ID,STATUS_FLAG) values(1,1,1,1,1, 1)";
}
