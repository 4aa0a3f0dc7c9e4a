/*
 * Holds a MySQL-style upsert into ZRODataSyncDetails: it inserts a row with connection, object,
 * status and fetch time, and if a unique key already exists it updates only the status and fetch
 * time.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEODATASYNCDETAILSTABLE {

    public static final String QUERY_NAME = "ZRUpdateODataSyncDetailsTable";

    /**
     * STATUS and LASTFETCHTIME each appear twice, once in the insert and once in the update part,
     * so both spots get the same value. On a duplicate, CONNECTIONID and OBJID keep their stored
     * values.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRODataSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values " +
                                                "(${CONNECTIONID:LONG},${OBJID:LONG},${STATUS:STRING},${LASTFETCHTIME:LONG})" +
                                                "    on duplicate key update SYNCSTATUS=${STATUS:STRING}, LASTFETCHTIME=${LASTFETCHTIME:LONG};";

    public static final String DUMMY_QUERY = "insert into ZRODataSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (1,1,STRING_STATUS,1)" +
                                                "    on duplicate key update SYNCSTATUS=STRING_STATUS, LASTFETCHTIME=1;";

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
