/*
 * Moves ZDBMailSchedule rows from one ZUID to OWNER_ZUID, limited to the listed DBIDs; schedules
 * in other databases keep their ZUID.
 */
package com.zoho.reports.sql.constants;

public class SWAPSCHTODBADMINFRMDBOWNER
{
    public final static String QUERY_NAME = "SwapSchToDBAdminFrmDBOwner";
    /**
     * The number array renders unquoted and comma-separated, as 1,2,3 in the filled form, giving a
     * plain IN list of ids.
     */
    public final static String TEMPLATE_QUERY = "update ZDBMailSchedule set ZUID=${OWNER_ZUID:LONG} where ZUID=${ZUID:LONG} and DBID in (${DBIDS:NUMBER_ARRAY})";
    public final static String DUMMY_QUERY = "update ZDBMailSchedule set ZUID=1 where ZUID=1 and DBID in (1,2,3)";

    public static class ARGS
    {
        public final static String OWNER_ZUID = "OWNER_ZUID";
        public final static String OWNER_ZUID_TYPE = "LONG";
        public final static String DBIDS = "DBIDS";
        public final static String DBIDS_TYPE = "NUMBER_ARRAY";
        public final static String ZUID = "ZUID";
        public final static String ZUID_TYPE = "LONG";
    }

}
