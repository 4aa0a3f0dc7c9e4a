/*
 * Holds an upsert into ZRLocalFileSyncDetails that records SYNCSTATUS and LASTFETCHTIME for one
 * CONNECTIONID and OBJID pair.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTLOCALFILESYNCDETAILSTABLE {
    public static final String QUERY_NAME = "ZRInsertLocalFileSyncDetailsTable";
    /**
     * STATUS and LASTFETCHTIME each appear twice, and both places take the same argument. On a
     * duplicate key only the status and fetch time change, while CONNECTIONID and OBJID stay as
     * stored.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRLocalFileSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (${CONNECTIONID:LONG},${OBJID:LONG},${STATUS:STRING},${LASTFETCHTIME:LONG})    on duplicate key update SYNCSTATUS=${STATUS:STRING}, LASTFETCHTIME=${LASTFETCHTIME:LONG};";
    public static final String DUMMY_QUERY = "insert into ZRLocalFileSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (1,1,STRING_STATUS,1)    on duplicate key update SYNCSTATUS=STRING_STATUS, LASTFETCHTIME=1;";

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
