/*
 * Stamps the last successful sync time on the QBDesktopDBInfo row of one connection. Each
 * ${NAME:TYPE} placeholder in the template matches a name and type pair in ARGS, and both values
 * here are bare LONGs.
 */
package com.zoho.reports.sql.constants;

public class UPDATEQBDLASTSYNCSUCCTIME {
    public static final String QUERY_NAME = "UpdateQBDLastSyncSuccTime";
    public static final String TEMPLATE_QUERY = "update QBDesktopDBInfo set LASTSYNCSUCCESSTIME=${LASTSYNCSUCCESSTIME:LONG} where  CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update QBDesktopDBInfo set LASTSYNCSUCCESSTIME=1 where  CONNDBINFOID = 1";

    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String LASTSYNCSUCCESSTIME = "LASTSYNCSUCCESSTIME";
        public static final String LASTSYNCSUCCESSTIME_TYPE = "LONG";
    }
}
