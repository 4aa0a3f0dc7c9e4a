/*
 * Holds a MySQL-style upsert into ZRRemoteDBDesignSyncDetails. It inserts the connection, DBID,
 * status, detail text and fetch time, and on a duplicate key it updates the status, detail and
 * fetch time. ARGS lists the five placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEREMOTEDBSYNCDETAILSTABLE {

    public static final String QUERY_NAME = "ZRUpdateRemoteDBSyncDetailsTable";

    /**
     * SYNCDETAIL is wrapped in double quotes, which MySQL reads as a string literal under its
     * default SQL mode. STATUS is left bare, so its value is inserted exactly as given. STATUS,
     * SYNCDETAIL and LASTFETCHTIME each appear in both parts and get the same value. On a
     * duplicate, CONNECTIONID and DBID are not changed.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRRemoteDBDesignSyncDetails(CONNECTIONID,DBID,SYNCSTATUS,SYNCDETAIL,LASTFETCHTIME) values " +
                                                "(${CONNECTIONID:LONG},${DBID:LONG},${STATUS:STRING},\"${SYNCDETAIL:STRING}\",${LASTFETCHTIME:LONG})" +
                                                "    on duplicate key update SYNCSTATUS=${STATUS:STRING}, SYNCDETAIL=\"${SYNCDETAIL:STRING}\", LASTFETCHTIME=${LASTFETCHTIME:LONG};";

    public static final String DUMMY_QUERY = "insert into ZRRemoteDBDesignSyncDetails(CONNECTIONID,DBID,SYNCSTATUS,SYNCDETAIL,LASTFETCHTIME) values " +
                                                "(1,1,STRING_STATUS,\"STRING_SYNCDETAIL\",1)" +
                                                "    on duplicate key update SYNCSTATUS=STRING_STATUS, SYNCDETAIL=\"STRING_SYNCDETAIL\", LASTFETCHTIME=1;";

    public static class ARGS {

        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "STRING";
        public static final String LASTFETCHTIME = "LASTFETCHTIME";
        public static final String LASTFETCHTIME_TYPE = "LONG";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String SYNCDETAIL = "SYNCDETAIL";
        public static final String SYNCDETAIL_TYPE = "STRING";
    }
}
