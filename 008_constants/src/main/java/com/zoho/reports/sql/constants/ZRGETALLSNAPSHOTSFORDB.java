/*
 * Holds the query that lists the IDs of snapshots in one DBID whose STATUS is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLSNAPSHOTSFORDB {
    
    public static final String QUERY_NAME="ZRGetAllSnapshotsForDB";

    /**
     * The two inner joins keep a snapshot only when both its source object and its target object
     * exist in ZDBDBObject with STATUS=1. If either side is missing or has another STATUS, the row
     * is dropped.
     */
    public static final String TEMPLATE_QUERY="select zrs.ID from ZRSnapshot zrs inner join ZDBDBObject src on zrs.SOURCEOBJID=src.ID and src.STATUS=1 inner join ZDBDBObject tgt on zrs.TARGETOBJID=tgt.ID and tgt.STATUS=1 where zrs.DBID=${DBID:LONG} and zrs.STATUS in (${DELETESTATUS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY="select zrs.ID from ZRSnapshot zrs inner join ZDBDBObject src on zrs.SOURCEOBJID=src.ID and src.STATUS=1 inner join ZDBDBObject tgt on zrs.TARGETOBJID=tgt.ID and tgt.STATUS=1 where zrs.DBID=1 and zrs.STATUS in (1,2,3)";

    public static final int zrs_ID=0;

    /**
     * The key joins the zrs alias and the column name with an underscore.
     */
    public static final String zrs_ID_KEY="zrs_ID";
    
    public static class ARGS {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";
        public static final String DELETESTATUS="DELETESTATUS";
        public static final String DELETESTATUS_TYPE="NUMBER_ARRAY";
    }
}
