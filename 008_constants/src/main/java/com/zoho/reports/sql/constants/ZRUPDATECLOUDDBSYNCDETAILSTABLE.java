package com.zoho.reports.sql.constants;

/**
 * Holds a MySQL-style upsert that records the sync status and last fetch time of one object of a
 * connection in ZRCloudDBSyncDetails.
 */
public class ZRUPDATECLOUDDBSYNCDETAILSTABLE{
  public static final String QUERY_NAME="ZRUpdateCloudDBSyncDetailsTable";
  /**
   * STATUS and LASTFETCHTIME each appear twice, in the values list and in the update part, so both
   * uses receive the same argument. Any unique key on the table can trigger the update branch,
   * which leaves the stored CONNECTIONID and OBJID as they were.
   */
  public static final String TEMPLATE_QUERY="insert into ZRCloudDBSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (${CONNECTIONID:LONG},${OBJID:LONG},${STATUS:STRING},${LASTFETCHTIME:LONG})    on duplicate key update SYNCSTATUS=${STATUS:STRING}, LASTFETCHTIME=${LASTFETCHTIME:LONG};";

  public static class ARGS{
    public static final String STATUS = "STATUS";
    public static final String STATUS_TYPE = "STRING";
    public static final String LASTFETCHTIME = "LASTFETCHTIME";
    public static final String LASTFETCHTIME_TYPE = "LONG";
    public static final String CONNECTIONID = "CONNECTIONID";
    public static final String CONNECTIONID_TYPE = "LONG";
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "insert into ZRCloudDBSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (1,1,STRING_STATUS,1)    on duplicate key update SYNCSTATUS=STRING_STATUS, LASTFETCHTIME=1;";
  
}
