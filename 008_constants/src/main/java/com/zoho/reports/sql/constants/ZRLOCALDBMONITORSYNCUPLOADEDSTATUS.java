/*
 * Holds a query that lists the nonzero sync status values for a set of object IDs in
 * ZRCloudDBSyncDetails.
 */
package com.zoho.reports.sql.constants;

public class ZRLOCALDBMONITORSYNCUPLOADEDSTATUS  {
    public static final String QUERY_NAME = "ZRLocalDBMonitorSyncUploadedStatus";
    /**
     * OBJIDS is a NUMBER_ARRAY spliced into the IN list, shown as 1,2,3 in the dummy. Rows with
     * SYNCSTATUS 0 are left out, so an empty result means each listed object is at 0 or has no
     * row.
     */
    public static final String TEMPLATE_QUERY="select SYNCSTATUS from ZRCloudDBSyncDetails where OBJID in (${OBJIDS:NUMBER_ARRAY}) and SYNCSTATUS!=0";
public static final String DUMMY_QUERY="select SYNCSTATUS from ZRCloudDBSyncDetails where OBJID in (1,2,3) and SYNCSTATUS!=0";
public static final int SYNCSTATUS = 0;
    public static final String SYNCSTATUS_KEY = "SYNCSTATUS";
public static class ARGS{
 public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
}
}
