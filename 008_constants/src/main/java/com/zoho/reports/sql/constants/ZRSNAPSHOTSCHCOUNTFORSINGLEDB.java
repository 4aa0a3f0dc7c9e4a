/*
 * Single-database form of the snapshot count. It returns the database id and its number of
 * snapshots with STATUS 1. It returns no row if no database has that id or its CREATEDBYSERVICE is
 * outside CREATEDSERVICE.
 */
package com.zoho.reports.sql.constants;

public class ZRSNAPSHOTSCHCOUNTFORSINGLEDB {

    public static final String QUERY_NAME = "ZRSnapshotschCountForSingleDB";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }

    /**
     * Both STATUS tests are in the join condition. So a matching database with no active
     * snapshots, or one whose own STATUS is not 1, still yields one row with a count of 0.
     */
    public static final String TEMPLATE_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join " +
            " ZRSnapshot zr on db.ID=zr.DBID and db.STATUS=1 and zr.STATUS=1 " +
            "    where db.ID = ${DBID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";

    public static final String DUMMY_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join " +
            " ZRSnapshot zr on db.ID=zr.DBID and db.STATUS=1 and zr.STATUS=1 " +
            "    where db.ID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";

    public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
    public static final int count_zr_STATUS = 1;
    public static final String count_zr_STATUS_KEY = "count_zr_STATUS";
}
