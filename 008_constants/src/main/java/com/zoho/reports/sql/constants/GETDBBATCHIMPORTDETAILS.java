/*
 * Holds one named SQL query that lists the import sync entries of a database. TEMPLATE_QUERY
 * carries a ${DBID:LONG} placeholder, and DUMMY_QUERY is the same SQL with 1 in its place. The int
 * and _KEY constants give each selected column's zero-based position and key. Rows come from
 * ZDBImportSyncStatus, and left joins add the object's name and status and the task input's
 * one-time execution time when those rows exist.
 */
package com.zoho.reports.sql.constants;

public class GETDBBATCHIMPORTDETAILS 
{
    public static final String QUERY_NAME = "GetDBBatchImportDetails";
    /**
     * Because the joins are left joins, a sync row with no matching object is still returned; its
     * DISPLAYNAME and STATUS are null, and column 1 falls back to VIEWNAME. The time column uses
     * TIMEOFEXEC, or ONETIME_TIMEOFEXEC when TIMEOFEXEC is null, read as milliseconds. For
     * example, 1500 becomes 1500000 microseconds added to FROM_UNIXTIME(0), which is 1.5 seconds
     * later, and it prints with six fractional digits.
     */
    public static final String TEMPLATE_QUERY = "select db.DISPLAYNAME,case when db.ID IS NULL then imsync.VIEWNAME else db.ID end,db.STATUS,imsync.SYNCSTATUS,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(case when imsync.TIMEOFEXEC IS NULL then zt.ONETIME_TIMEOFEXEC else imsync.TIMEOFEXEC end  * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s.%f'),imsync.INSTANCE_ID,imsync.ERRORMSG from ZDBImportSyncStatus imsync left join ZDBDBObject db on db.ID = imsync.VIEWID left join ZR_Task_Input zt on zt.INSTANCE_ID =imsync.INSTANCE_ID where imsync.DBID =${DBID:LONG}";
    public static final String DUMMY_QUERY = "select db.DISPLAYNAME,case when db.ID IS NULL then imsync.VIEWNAME else db.ID end,db.STATUS,imsync.SYNCSTATUS,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(case when imsync.TIMEOFEXEC IS NULL then zt.ONETIME_TIMEOFEXEC else imsync.TIMEOFEXEC end  * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s.%f'),imsync.INSTANCE_ID,imsync.ERRORMSG from ZDBImportSyncStatus imsync left join ZDBDBObject db on db.ID = imsync.VIEWID left join ZR_Task_Input zt on zt.INSTANCE_ID =imsync.INSTANCE_ID where imsync.DBID =1";
    public static final int db_DISPLAYNAME = 0;
    public static final String db_DISPLAYNAME_KEY = "db_DISPLAYNAME";
    public static final int case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end = 1;
    public static final String case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end_KEY = "case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end";
    public static final int db_STATUS = 2;
    public static final String db_STATUS_KEY = "db_STATUS";
    public static final int imsync_SYNCSTATUS = 3;
    public static final String imsync_SYNCSTATUS_KEY = "imsync_SYNCSTATUS";
    public static final int LENGTHY_COL1 = 4;
    public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
    public static final int imsync_INSTANCE_ID = 5;
    public static final String imsync_INSTANCE_ID_KEY = "imsync_INSTANCE_ID";
    public static final int imsync_ERRORMSG = 6;
    public static final String imsync_ERRORMSG_KEY = "imsync_ERRORMSG";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
