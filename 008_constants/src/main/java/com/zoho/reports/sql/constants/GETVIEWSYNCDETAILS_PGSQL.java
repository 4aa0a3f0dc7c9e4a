/*
 * Defines the view sync details query in a form that uses PostgreSQL array syntax: two unioned
 * branches with nine result columns, ordered by Date. The int constants give the column positions
 * and the *_KEY strings give names for them; columns 6 to 8 have generic names because their
 * select expressions are array subscripts. ARGS describes the single LONG OBJID, which is used in
 * both branches.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWSYNCDETAILS_PGSQL{
	
	public static final String QUERY_NAME = "GetViewSyncDetails_pgsql";
	/**
	 * Every column that is not aggregated is grouped or wrapped. SYNCSTATUS and INSTANCE_ID join
	 * IMPORT_STR in GROUP BY, so one IMPORT_STR can yield several rows when those values differ.
	 * The error message, import type and ZUID are each element [1] of an array_agg; PostgreSQL
	 * arrays start at 1, so this is the first value collected, and with no ORDER BY inside the
	 * aggregate that value comes in no set order. The second branch uses MAX(TIMEOFEXEC) as Date.
	 */
	public static final String TEMPLATE_QUERY = "Select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,case when imsync.INSTANCE_ID IS NULL then 0 else imsync.INSTANCE_ID end,MAX(IMPORTEDTIME) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1],(array_agg(ima.IMPORTTYPE))[1],(array_agg(ima.ZUID))[1]from ZDBImportAudit ima left join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR left join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR IS NOT NULL and ima.OBJID = ${OBJID:LONG} and imsync.INSTANCE_ID IS NULL group by ima.IMPORT_STR,SYNCSTATUS,imsync.INSTANCE_ID union select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,imsync.INSTANCE_ID,MAX(TIMEOFEXEC) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),imsync.IMPORT_STR,(array_agg(ERRORMSG))[1],(array_agg(simp.IMPORTTYPE))[1],(array_agg(imsync.ZUID))[1]from ZDBImportAudit ima right join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR right join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR right join ZDBSchImportProps simp on simp.IMPORT_STR = imsync.IMPORT_STR where imsync.VIEWID = ${OBJID:LONG} group by imsync.IMPORT_STR,SYNCSTATUS,imsync.INSTANCE_ID order by Date";
	public static final String DUMMY_QUERY = "Select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,case when imsync.INSTANCE_ID IS NULL then 0 else imsync.INSTANCE_ID end,MAX(IMPORTEDTIME) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1],(array_agg(ima.IMPORTTYPE))[1],(array_agg(ima.ZUID))[1]from ZDBImportAudit ima left join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR left join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR IS NOT NULL and ima.OBJID = 1 and imsync.INSTANCE_ID IS NULL group by ima.IMPORT_STR,SYNCSTATUS,imsync.INSTANCE_ID union select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,imsync.INSTANCE_ID,MAX(TIMEOFEXEC) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),imsync.IMPORT_STR,(array_agg(ERRORMSG))[1],(array_agg(simp.IMPORTTYPE))[1],(array_agg(imsync.ZUID))[1]from ZDBImportAudit ima right join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR right join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR right join ZDBSchImportProps simp on simp.IMPORT_STR = imsync.IMPORT_STR where imsync.VIEWID = 1 group by imsync.IMPORT_STR,SYNCSTATUS,imsync.INSTANCE_ID order by Date";
    /**
     * Position 0 is the sync status, with null reported as 5; position 1 is the instance ID, which
     * is always 0 in first-branch rows.
     */
    public static final int case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end = 0;
    public static final String case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end_KEY = "case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end";
    public static final int case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end = 1;
    public static final String case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end_KEY = "case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end";
    /**
     * Date is the alias the union is ordered by: MAX(IMPORTEDTIME) in the first branch and
     * MAX(TIMEOFEXEC) in the second.
     */
    public static final int Date = 2;
    public static final String Date_KEY = "Date";
    public static final int SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end = 3;
    public static final String SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end";
    public static final int SUM_case_when_dfs_STATUS_3_then_1_else_0_end = 4;
    public static final String SUM_case_when_dfs_STATUS_3_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_3_then_1_else_0_end";
    public static final int ima_IMPORT_STR = 5;
    public static final String ima_IMPORT_STR_KEY = "ima_IMPORT_STR";
    /**
     * NUMERIC_1, NUMERIC_1_3 and NUMERIC_1_4 are positions 6, 7 and 8: the first-element picks of
     * the error message, the import type and the ZUID, in that order. Their names come from the
     * [1] subscript rather than from the column, so only the position tells which value is which.
     */
    public static final int NUMERIC_1 = 6;
    public static final String NUMERIC_1_KEY = "NUMERIC_1";
    public static final int NUMERIC_1_3 = 7;
    public static final String NUMERIC_1_3_KEY = "NUMERIC_1_3";
    public static final int NUMERIC_1_4 = 8;
    public static final String NUMERIC_1_4_KEY = "NUMERIC_1_4";

	public static class ARGS{
	    public static final String OBJID = "OBJID";
	    public static final String OBJID_TYPE = "LONG";
	}

}
