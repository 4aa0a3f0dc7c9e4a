/*
 * Holds a query that reads cycle start time, starting resource id and cycle completion status for
 * one CONNMODINFOID and a set of QUERYIDs. It also holds the two argument names and types and the
 * 0-based positions of the three columns.
 */
package com.zoho.reports.sql.constants;

public class GETSCRIPTMNTRALLQRYCYCLECOMPSTATUS {

    public static final String QUERY_NAME = "GetScriptMntrAllQryCycleCompStatus";

    /**
     * The NUMBER_ARRAY token expands to a comma-separated list inside IN (...), as 1,2,3 in
     * DUMMY_QUERY, while the LONG token becomes a single number.
     */
    public static final String TEMPLATE_QUERY = """
select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMScriptModInfo where CONNMODINFOID = ${CONNMODINFOID:LONG} and QUERYID in (${QUERYIDS:NUMBER_ARRAY})""";

    public static final String DUMMY_QUERY = """
select CYCLESTARTTIME, STARTINGRESID, CYCLECOMPSTATUS from APMScriptModInfo where CONNMODINFOID = 1 and QUERYID in (1,2,3)""";

    public static class ARGS {

        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        public static final String QUERYIDS = "QUERYIDS";
        public static final String QUERYIDS_TYPE = "NUMBER_ARRAY";

    }

    public static final int CYCLESTARTTIME = 0;
    public static final String CYCLESTARTTIME_KEY = "CYCLESTARTTIME";
    public static final int STARTINGRESID = 1;
    public static final String STARTINGRESID_KEY = "STARTINGRESID";
    public static final int CYCLECOMPSTATUS = 2;
    public static final String CYCLECOMPSTATUS_KEY = "CYCLECOMPSTATUS";

}
