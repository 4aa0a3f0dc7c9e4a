/*
 * Holds the named template that fetches the query tables of one database, with their queries,
 * refresh counters, timings and status flag. It covers only active objects in an active database
 * and skips tables whose refresh interval equals a given value. Each of the fourteen result
 * columns has an index and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHALLQTSOFCURDATERELATED {
    public static final String QUERY_NAME = "ZDBFetchAllQtsOfCurDateRelated";
    /**
     * Both STATUS=1 checks must hold. The REFRESH_INTERVAL != CRITVAL check also drops rows whose
     * interval is NULL, because a comparison with NULL is never true.
     */
    public static final String TEMPLATE_QUERY = "SELECT zdbo.ID,zdbo.DISPLAYNAME,zqt.USERQUERY,zqt.CONVQUERY,zqt.NEEDS_REFRESH,zqt.NOOFTIMESREFRESHED,zqt.AVGTIMETAKEN,zqt.TIMETAKEN,zqt.HASSLAVEUSED,zqt.QTIME,zqt.REFRESH_INTERVAL,zqt.MAXEXECTIME,zdb.ID,zqt.QTSTATUSFLAG FROM ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdb.STATUS=1 and zdb.ID=${DBID:LONG} and zqt.REFRESH_INTERVAL != ${CRITVAL:LONG}";
    public static final String DUMMY_QUERY = "SELECT zdbo.ID,zdbo.DISPLAYNAME,zqt.USERQUERY,zqt.CONVQUERY,zqt.NEEDS_REFRESH,zqt.NOOFTIMESREFRESHED,zqt.AVGTIMETAKEN,zqt.TIMETAKEN,zqt.HASSLAVEUSED,zqt.QTIME,zqt.REFRESH_INTERVAL,zqt.MAXEXECTIME,zdb.ID,zqt.QTSTATUSFLAG FROM ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdb.STATUS=1 and zdb.ID=1 and zqt.REFRESH_INTERVAL != 1";

    /**
     * Keys carry the table alias so the two ID columns stay distinct. zdbo_ID at index 0 is the
     * object, and zdb_ID at index 12 is the database.
     */
    public static final int zdbo_ID = 0;
    public static final String zdbo_ID_KEY = "zdbo_ID";
    public static final int zdbo_DISPLAYNAME = 1;
    public static final String zdbo_DISPLAYNAME_KEY = "zdbo_DISPLAYNAME";
    public static final int zqt_USERQUERY = 2;
    public static final String zqt_USERQUERY_KEY = "zqt_USERQUERY";
    public static final int zqt_CONVQUERY = 3;
    public static final String zqt_CONVQUERY_KEY = "zqt_CONVQUERY";
    public static final int zqt_NEEDS_REFRESH = 4;
    public static final String zqt_NEEDS_REFRESH_KEY = "zqt_NEEDS_REFRESH";
    public static final int zqt_NOOFTIMESREFRESHED = 5;
    public static final String zqt_NOOFTIMESREFRESHED_KEY = "zqt_NOOFTIMESREFRESHED";
    public static final int zqt_AVGTIMETAKEN = 6;
    public static final String zqt_AVGTIMETAKEN_KEY = "zqt_AVGTIMETAKEN";
    public static final int zqt_TIMETAKEN = 7;
    public static final String zqt_TIMETAKEN_KEY = "zqt_TIMETAKEN";
    public static final int zqt_HASSLAVEUSED = 8;
    public static final String zqt_HASSLAVEUSED_KEY = "zqt_HASSLAVEUSED";
    public static final int zqt_QTIME = 9;
    public static final String zqt_QTIME_KEY = "zqt_QTIME";
    public static final int zqt_REFRESH_INTERVAL = 10;
    public static final String zqt_REFRESH_INTERVAL_KEY = "zqt_REFRESH_INTERVAL";
    public static final int zqt_MAXEXECTIME = 11;
    public static final String zqt_MAXEXECTIME_KEY = "zqt_MAXEXECTIME";
    /**
     * zdb_ID sits after the query table columns, at index 12, matching its place in the select
     * list rather than next to zdbo_ID.
     */
    public static final int zdb_ID = 12;
    public static final String zdb_ID_KEY = "zdb_ID";
    public static final int zqt_QTSTATUSFLAG = 13;
    public static final String zqt_QTSTATUSFLAG_KEY = "zqt_QTSTATUSFLAG";

    public static class ARGS {

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

        /**
         * CRITVAL is compared with zqt.REFRESH_INTERVAL, so it must use the same units as that
         * column.
         */
        public static final String CRITVAL = "CRITVAL";
        public static final String CRITVAL_TYPE = "LONG";

    }
}
