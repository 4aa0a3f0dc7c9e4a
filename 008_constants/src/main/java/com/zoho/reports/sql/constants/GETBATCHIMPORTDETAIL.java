package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select SYNCSTATUS,imsync.INSTANCE_ID,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(IMPORTEDTIME * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,imsync.ERRORMSG from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETBATCHIMPORTDETAIL
{
	public static class ARGS
	{
		/**
		 * The argument is named IMPSTR, not after the IMPORT_STR column. The ARGS name must equal
		 * the placeholder name, and the dummy uses 'STRING_IMPSTR'.
		 */
		public static final String IMPSTR = "IMPSTR";
		public static final String IMPSTR_TYPE = "STRING";

	 }

	/**
	 * All three joins are inner joins. An import string with no sync-status row or no DFS entry
	 * returns no row.
	 */
	public static final String QUERY_NAME = "GetBatchImportDetail";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select SYNCSTATUS,imsync.INSTANCE_ID,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(IMPORTEDTIME * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,imsync.ERRORMSG from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select SYNCSTATUS,imsync.INSTANCE_ID,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(IMPORTEDTIME * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,imsync.ERRORMSG from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = 'STRING_IMPSTR' group by ima.IMPORT_STR";
	//column_values
		public static final int SYNCSTATUS = 0;
		public static final String SYNCSTATUS_KEY = "SYNCSTATUS";
		public static final int imsync_INSTANCE_ID = 1;
		public static final String imsync_INSTANCE_ID_KEY = "imsync_INSTANCE_ID";
		/**
		 * IMPORTEDTIME is scaled by 1000.0 into microseconds and added to the epoch, so it is read
		 * as milliseconds. For example, 1500 becomes 1,500,000 microseconds, which is 1.5 s after
		 * the epoch. The key "Date" comes from the alias.
		 */
		public static final int Date = 2;
		public static final String Date_KEY = "Date";
		/**
		 * This counts DFS rows with STATUS 1 or 2, and the next column counts STATUS 3. The sums
		 * run over joined rows, so one audit row, one sync row and three DFS rows with STATUS 1
		 * give 3.
		 */
		public static final int SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end = 3;
		/**
		 * Keys for expressions are the expression text with punctuation dropped and "or" written
		 * as OR. They must be copied exactly, not rebuilt by hand.
		 */
		public static final String SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end";
		public static final int SUM_case_when_dfs_STATUS_3_then_1_else_0_end = 4;
		public static final String SUM_case_when_dfs_STATUS_3_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_3_then_1_else_0_end";
		public static final int ima_IMPORT_STR = 5;
		public static final String ima_IMPORT_STR_KEY = "ima_IMPORT_STR";
		public static final int imsync_ERRORMSG = 6;
		public static final String imsync_ERRORMSG_KEY = "imsync_ERRORMSG";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetBatchImportDetail|select SYNCSTATUS,imsync.INSTANCE_ID,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(IMPORTEDTIME * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,imsync.ERRORMSG from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR|select SYNCSTATUS,imsync.INSTANCE_ID,DATE_FORMAT((FROM_UNIXTIME(0)+INTERVAL(IMPORTEDTIME * 1000.0) microsecond) ,  '%d %b %Y %H:%i:%s') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,imsync.ERRORMSG from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = 'STRING_IMPSTR' group by ima.IMPORT_STR|IMPSTR|STRING
ENTRIES_END
*/
