/*
 * Defines a query that fetches the connection id, sync status, sync detail and last fetch time
 * stored in ZRRemoteDBDesignSyncDetails for one DBID. ARGS describes the ${DBID:LONG} placeholder,
 * DUMMY_QUERY fills it with 1, and indexes 0 to 3 follow the order of the select list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREMOTEDBSYNCDETAILSTABLE
{
    public static final String QUERY_NAME = "ZRGetRemoteDBSyncDetailsTable";
    public static final String TEMPLATE_QUERY = "select CONNECTIONID,SYNCSTATUS,SYNCDETAIL,LASTFETCHTIME from ZRRemoteDBDesignSyncDetails where DBID = ${DBID:LONG};";
    public static final String DUMMY_QUERY = "select CONNECTIONID,SYNCSTATUS,SYNCDETAIL,LASTFETCHTIME from ZRRemoteDBDesignSyncDetails where DBID = 1;";

    public static final int CONNECTIONID=0;
    public static final String CONNECTIONID_KEY="CONNECTIONID";
    public static final int SYNCSTATUS=1;
    public static final String SYNCSTATUS_KEY="SYNCSTATUS";
    public static final int SYNCDETAIL=2;
    public static final String SYNCDETAIL_KEY="SYNCDETAIL";
    public static final int LASTFETCHTIME=3;
    public static final String LASTFETCHTIME_KEY="LASTFETCHTIME";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }
}
