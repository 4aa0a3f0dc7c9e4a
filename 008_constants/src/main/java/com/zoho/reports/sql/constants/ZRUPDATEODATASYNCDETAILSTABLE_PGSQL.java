/*
 * Holds the PostgreSQL form of the ZRODataSyncDetails upsert: it inserts connection, object,
 * status and fetch time, and on a clash on OBJID it overwrites only status and fetch time.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEODATASYNCDETAILSTABLE_PGSQL {

    public static final String QUERY_NAME = "ZRUpdateODataSyncDetailsTable_pgsql";

    /**
     * ON CONFLICT(OBJID) works only where OBJID has a unique index or constraint. EXCLUDED refers
     * to the row that was proposed, so each token appears just once. On a conflict, CONNECTIONID
     * keeps its stored value.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRODataSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values " +
                                                    "(${CONNECTIONID:LONG},${OBJID:LONG},${STATUS:STRING},${LASTFETCHTIME:LONG})" +
                                                    "    on conflict(OBJID) do update set SYNCSTATUS=EXCLUDED.SYNCSTATUS, LASTFETCHTIME=EXCLUDED.LASTFETCHTIME;";

    public static final String DUMMY_QUERY = "insert into ZRODataSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (1,1,STRING_STATUS,1)" +
                                                    "    on conflict(OBJID) do update set SYNCSTATUS=EXCLUDED.SYNCSTATUS, LASTFETCHTIME=EXCLUDED.LASTFETCHTIME;";

    public static class ARGS {

        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "STRING";
        public static final String LASTFETCHTIME = "LASTFETCHTIME";
        public static final String LASTFETCHTIME_TYPE = "LONG";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
