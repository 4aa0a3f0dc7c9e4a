/*
 * Moves ZDBDBGroup entries between databases: every row whose DBID equals OLDDBID gets DBID set to
 * NEWDBID and OWNERZUID set to NEW_ZUID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESHAREENTRIESINZDBDBGROUP {
    public static final String QUERY_NAME = "UpdateShareEntriesInZDBDBGROUP";
    /**
     * Both columns change in the same statement. If OLDDBID matches no row, nothing changes.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBGroup set OWNERZUID=${NEW_ZUID:LONG},DBID=${NEWDBID:LONG} where DBID=${OLDDBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBDBGroup set OWNERZUID=1,DBID=1 where DBID=1";

    public static class ARGS
    {
        public static final String NEW_ZUID = "NEW_ZUID";
        public static final String NEW_ZUID_TYPE = "LONG";
        public static final String NEWDBID = "NEWDBID";
        public static final String NEWDBID_TYPE = "LONG";
        public static final String OLDDBID = "OLDDBID";
        public static final String OLDDBID_TYPE = "LONG";
    }
}
