/*
 * Sets STATUS_FLAG on the ColDBConfiguredDatabases row of one database. Both arguments are bare
 * LONGs that the sample query fills with 1, and the flag value is passed through exactly as given.
 */
package com.zoho.reports.sql.constants;

public class UPDATESTATUSFORCOLDBCONFIGUREDDB {
    public static final String QUERY_NAME = "UpdateStatusForColDBConfiguredDB";
    public static final String TEMPLATE_QUERY = "update ColDBConfiguredDatabases set STATUS_FLAG=${STATUS_FLAG:LONG} where DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ColDBConfiguredDatabases set STATUS_FLAG=1 where DBID=1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String STATUS_FLAG = "STATUS_FLAG";
        public static final String STATUS_FLAG_TYPE = "LONG";
    }
}
