/*
 * Holds the PostgreSQL form of the batch import details query. It returns the same seven columns
 * in the same order, so columns 0 to 3, 5 and 6 keep the same index and key constants. It has no
 * ZR_Task_Input join, so no one-time execution time is used in place of TIMEOFEXEC.
 */
package com.zoho.reports.sql.constants;

public class GETDBBATCHIMPORTDETAILS_PGSQL 
{
    public static final String QUERY_NAME = "GetDBBatchImportDetails_pgsql";
    /**
     * TIMEOFEXEC is divided by 1000 and passed to to_timestamp as seconds, so 1500 means 1.5
     * seconds after the epoch. The format has no fractional part, so the time prints in whole
     * seconds. A null TIMEOFEXEC gives a null time column.
     */
    public static final String TEMPLATE_QUERY = "select db.DISPLAYNAME,case when db.ID IS NULL then imsync.VIEWNAME else db.ID end,db.STATUS,imsync.SYNCSTATUS,to_char(to_timestamp(imsync.TIMEOFEXEC/1000),'DD Mon YYYY HH24:MI:SS'),imsync.INSTANCE_ID,imsync.ERRORMSG from ZDBImportSyncStatus imsync left join ZDBDBObject db on db.ID = imsync.VIEWID where imsync.DBID =${DBID:LONG}";
    public static final String DUMMY_QUERY = "select db.DISPLAYNAME,case when db.ID IS NULL then imsync.VIEWNAME else db.ID end,db.STATUS,imsync.SYNCSTATUS,to_char(to_timestamp(imsync.TIMEOFEXEC/1000),'DD Mon YYYY HH24:MI:SS'),imsync.INSTANCE_ID,imsync.ERRORMSG from ZDBImportSyncStatus imsync left join ZDBDBObject db on db.ID = imsync.VIEWID where imsync.DBID =1";
    public static final int db_DISPLAYNAME = 0;
    public static final String db_DISPLAYNAME_KEY = "db_DISPLAYNAME";
    public static final int case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end = 1;
    public static final String case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end_KEY = "case_when_db_ID_IS_NULL_then_imsync_VIEWNAME_else_db_ID_end";
    public static final int db_STATUS = 2;
    public static final String db_STATUS_KEY = "db_STATUS";
    public static final int imsync_SYNCSTATUS = 3;
    public static final String imsync_SYNCSTATUS_KEY = "imsync_SYNCSTATUS";
    public static final int to_char_to_timestamp_imsync_TIMEOFEXEC_1000_DD_Mon_YYYY_HH_MM_SS = 4;
    public static final String to_char_to_timestamp_imsync_TIMEOFEXEC_1000_DD_Mon_YYYY_HH_MM_SS_KEY = "to_char_to_timestamp_imsync_TIMEOFEXEC_1000_DD_Mon_YYYY_HH_MM_SS";
    public static final int imsync_INSTANCE_ID = 5;
    public static final String imsync_INSTANCE_ID_KEY = "imsync_INSTANCE_ID";
    public static final int imsync_ERRORMSG = 6;
    public static final String imsync_ERRORMSG_KEY = "imsync_ERRORMSG";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
