package com.zoho.reports.sql.constants;

/**
 * PostgreSQL counterpart of ZRUPDATECLOUDDBSYNCDETAILSTABLE that inserts or refreshes the sync
 * status and last fetch time of one object.
 */
public class ZRUPDATECLOUDDBSYNCDETAILSTABLE_PGSQL{
  public static final String QUERY_NAME="ZRUpdateCloudDBSyncDetailsTable_pgsql";
  /**
   * ON CONFLICT(OBJID) needs a unique constraint or index on OBJID, and EXCLUDED reads the
   * incoming row, so each placeholder appears only once. On conflict CONNECTIONID is not updated,
   * so an existing row keeps its first connection.
   */
  public static final String TEMPLATE_QUERY="insert into ZRCloudDBSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (${CONNECTIONID:LONG},${OBJID:LONG},${STATUS:STRING},${LASTFETCHTIME:LONG}) on conflict(OBJID) do update set SYNCSTATUS=EXCLUDED.SYNCSTATUS, LASTFETCHTIME=EXCLUDED.LASTFETCHTIME;";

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
  public static final String DUMMY_QUERY= "insert into ZRCloudDBSyncDetails(CONNECTIONID,OBJID,SYNCSTATUS,LASTFETCHTIME) values (1,1,STRING_STATUS,1) on conflict(OBJID) do update set SYNCSTATUS=EXCLUDED.SYNCSTATUS, LASTFETCHTIME=EXCLUDED.LASTFETCHTIME;";
  
}
