/*
 * Defines the named query that reports import sync history for one object, built from two
 * branches. The first branch gathers audited imports of the object that have no sync instance. The
 * second gathers the sync status rows recorded for the view. The two are combined with UNION,
 * which drops duplicate rows, and ordered by Date. The int constants give the zero-based positions
 * of the nine result columns, the *_KEY strings give names derived from the first branch's select
 * expressions, and ARGS describes the single LONG argument used in both branches.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWSYNCDETAILS{
	
	public static final String QUERY_NAME = "GetViewSyncDetails";
	/**
	 * OBJID appears in both branches, so it is filled twice with the same value. A null SYNCSTATUS
	 * is reported as 5. The first branch keeps only rows without an INSTANCE_ID, so column 1 is
	 * always 0 for its rows. The two SUMs count DFS entries with STATUS 1 or 2 and with STATUS 3,
	 * so entries 1,2,3,3 give 2 and 2. SUBSTRING_INDEX keeps the text before the first '#' of the
	 * error reports, which are joined newest IMPORTTIMEEND first. In the second branch, Date falls
	 * back to ONETIME_TIMEOFEXEC from ZR_Task_Input when TIMEOFEXEC is null.
	 */
	public static final String TEMPLATE_QUERY = "Select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,case when imsync.INSTANCE_ID IS NULL then 0 else imsync.INSTANCE_ID end,MAX(IMPORTEDTIME) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,SUBSTRING_INDEX(group_concat(ima.ERRORREPORT  order by ima.IMPORTTIMEEND desc SEPARATOR '#'),'#',1),ima.IMPORTTYPE,ima.ZUIDfrom ZDBImportAudit ima left join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR left join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR IS NOT NULL and ima.OBJID = ${OBJID:LONG} and imsync.INSTANCE_ID IS NULL group by ima.IMPORT_STR union select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,imsync.INSTANCE_ID,case when TIMEOFEXEC IS NULL then zr.ONETIME_TIMEOFEXEC else TIMEOFEXEC end as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),imsync.IMPORT_STR,ERRORMSG,simp.IMPORTTYPE,imsync.ZUID from ZDBImportAudit ima right join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR right join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR right join ZDBSchImportProps simp on simp.IMPORT_STR = imsync.IMPORT_STR left join ZR_Task_Input zr on zr.INSTANCE_ID = imsync.INSTANCE_ID where imsync.VIEWID = ${OBJID:LONG} group by imsync.IMPORT_STR order by Date";
	/**
	 * Same statement with OBJID replaced by 1 in both places.
	 */
	public static final String DUMMY_QUERY = "Select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,case when imsync.INSTANCE_ID IS NULL then 0 else imsync.INSTANCE_ID end,MAX(IMPORTEDTIME) as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,SUBSTRING_INDEX(group_concat(ima.ERRORREPORT  order by ima.IMPORTTIMEEND desc SEPARATOR '#'),'#',1),ima.IMPORTTYPE,ima.ZUIDfrom ZDBImportAudit ima left join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR left join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR IS NOT NULL and ima.OBJID = 1 and imsync.INSTANCE_ID IS NULL group by ima.IMPORT_STR union select case when SYNCSTATUS IS NULL then 5 else SYNCSTATUS end,imsync.INSTANCE_ID,case when TIMEOFEXEC IS NULL then zr.ONETIME_TIMEOFEXEC else TIMEOFEXEC end as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),imsync.IMPORT_STR,ERRORMSG,simp.IMPORTTYPE,imsync.ZUID from ZDBImportAudit ima right join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR right join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR right join ZDBSchImportProps simp on simp.IMPORT_STR = imsync.IMPORT_STR left join ZR_Task_Input zr on zr.INSTANCE_ID = imsync.INSTANCE_ID where imsync.VIEWID = 1 group by imsync.IMPORT_STR order by Date";
    /**
     * Key names are built from the select expression text with punctuation turned into
     * underscores, so they stay tied to that text; position 1 is the instance ID, or 0 when it is
     * null.
     */
    public static final int case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end = 0;
    public static final String case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end_KEY = "case_when_SYNCSTATUS_IS_NULL_then_5_else_SYNCSTATUS_end";
    public static final int case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end = 1;
    public static final String case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end_KEY = "case_when_imsync_INSTANCE_ID_IS_NULL_then_0_else_imsync_INSTANCE_ID_end";
    /**
     * Date is the alias both branches share and the union is ordered by: the latest IMPORTEDTIME
     * in the first branch, and TIMEOFEXEC or its one-time fallback in the second.
     */
    public static final int Date = 2;
    public static final String Date_KEY = "Date";
    public static final int SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end = 3;
    public static final String SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end";
    public static final int SUM_case_when_dfs_STATUS_3_then_1_else_0_end = 4;
    public static final String SUM_case_when_dfs_STATUS_3_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_3_then_1_else_0_end";
    /**
     * Column 5 holds the import string from either branch, even though the key names the audit
     * alias used only in the first.
     */
    public static final int ima_IMPORT_STR = 5;
    public static final String ima_IMPORT_STR_KEY = "ima_IMPORT_STR";
    /**
     * Column 6 is the newest error report in the first branch and ERRORMSG in the second.
     */
    public static final int SUBSTRING_INDEX_group_concat_ima_ERRORREPORT_ORDER_BY_ima_IMPORTTIMEEND_DESC_SEPARATOR_1 = 6;
    public static final String SUBSTRING_INDEX_group_concat_ima_ERRORREPORT_ORDER_BY_ima_IMPORTTIMEEND_DESC_SEPARATOR_1_KEY = "SUBSTRING_INDEX_group_concat_ima_ERRORREPORT_ORDER_BY_ima_IMPORTTIMEEND_DESC_SEPARATOR_1";
    /**
     * Columns 7 and 8 come from ima in the first branch but from simp.IMPORTTYPE and imsync.ZUID
     * in the second, whatever their keys say.
     */
    public static final int ima_IMPORTTYPE = 7;
    public static final String ima_IMPORTTYPE_KEY = "ima_IMPORTTYPE";
    public static final int ima_ZUID = 8;
    public static final String ima_ZUID_KEY = "ima_ZUID";

	public static class ARGS{
	    public static final String OBJID = "OBJID";
	    public static final String OBJID_TYPE = "LONG";
	}

}
