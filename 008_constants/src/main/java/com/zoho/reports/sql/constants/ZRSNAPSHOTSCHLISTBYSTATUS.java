/*
 * Returns the ids of snapshots with a given STATUS that belong to any of the DBIDS databases,
 * newest CREATEDTIME first. The single result column is read at index 0 as zrs_ID.
 */
package com.zoho.reports.sql.constants;

public class ZRSNAPSHOTSCHLISTBYSTATUS {

    public static final String QUERY_NAME = "ZRSnapshotSchListByStatus";

    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
    }

    /**
     * DBIDS is a NUMBER_ARRAY, so its values enter the IN list bare, shown as 1,2,3 in
     * DUMMY_QUERY, whereas OBJECT_ARRAY values appear quoted.
     */
    public static final String TEMPLATE_QUERY = "SELECT zrs.ID FROM ZRSnapshot zrs WHERE zrs.STATUS=${STATUS:LONG} AND zrs.DBID in (${DBIDS:NUMBER_ARRAY}) order by zrs.CREATEDTIME desc";

    public static final String DUMMY_QUERY = "SELECT zrs.ID FROM ZRSnapshot zrs WHERE zrs.STATUS=1 AND zrs.DBID in (1,2,3) order by zrs.CREATEDTIME desc";

    public static final int zrs_ID = 0;
    public static final String zrs_ID_KEY = "zrs_ID";
}
