package com.zoho.reports.sql.constants;

/**
 * Holds an update that sets SYNCSTATUS on the ZRCloudDBSyncDetails rows of one OBJID.
 */
public class ZRUPDATECLOUDDBSTABLESYNCSTATUS{
  public static final String QUERY_NAME="ZRUpdateCloudDBSTableSyncStatus";
  /**
   * An OBJID with no row changes nothing; unlike ZRUPDATECLOUDDBSYNCDETAILSTABLE, this statement
   * never inserts.
   */
  public static final String TEMPLATE_QUERY="update ZRCloudDBSyncDetails set SYNCSTATUS=${SYNCSTATUS:STRING} where OBJID=${OBJID:LONG};";

  public static class ARGS{
    public static final String SYNCSTATUS = "SYNCSTATUS";
    public static final String SYNCSTATUS_TYPE = "STRING";
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
  }
  public static final String DUMMY_QUERY= "update ZRCloudDBSyncDetails set SYNCSTATUS=STRING_SYNCSTATUS where OBJID=1;";
  
}
