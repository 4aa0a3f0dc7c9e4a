package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR PGSQL OVERRIDE QUERY CLASS WHICH ARE NOT SUPPORTED IN MYSQL
/*PRECAUTION:${<ARG>:<TYPE OF ARG>} SHOULD BE PLACED AT THE END OF THE QUERY FOR PSQL HANDLING*/
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select MAX(SYNCSTATUS),Max(imsync.INSTANCE_ID),to_char(to_timestamp(MIN(IMPORTEDTIME)/1000),'DD Mon YYYY HH24:MI:SS') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1] from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETBATCHIMPORTDETAIL_PGSQL
{
	public static class ARGS
	{
		/**
		 * This must match the ${IMPSTR:STRING} placeholder and the ARGS|TYPES columns of the
		 * ENTRIES row.
		 */
		public static final String IMPSTR = "IMPSTR";
		public static final String IMPSTR_TYPE = "STRING";

	 }

	/**
	 * The _pgsql suffix must be kept when this name is copied into the ENTRIES row.
	 */
	public static final String QUERY_NAME = "GetBatchImportDetail_pgsql";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select MAX(SYNCSTATUS),Max(imsync.INSTANCE_ID),to_char(to_timestamp(MIN(IMPORTEDTIME)/1000),'DD Mon YYYY HH24:MI:SS') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1] from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR";
	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select MAX(SYNCSTATUS),Max(imsync.INSTANCE_ID),to_char(to_timestamp(MIN(IMPORTEDTIME)/1000),'DD Mon YYYY HH24:MI:SS') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1] from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = 'STRING_IMPSTR' group by ima.IMPORT_STR";
	//column_values
		public static final int MAX_SYNCSTATUS = 0;
		/**
		 * SYNCSTATUS and INSTANCE_ID are wrapped in aggregates here. Their keys are MAX_SYNCSTATUS
		 * and Max_imsync_INSTANCE_ID, with the case kept from the query text, where
		 * GETBATCHIMPORTDETAIL uses SYNCSTATUS and imsync_INSTANCE_ID at the same indexes.
		 */
		public static final String MAX_SYNCSTATUS_KEY = "MAX_SYNCSTATUS";
		public static final int Max_imsync_INSTANCE_ID = 1;
		public static final String Max_imsync_INSTANCE_ID_KEY = "Max_imsync_INSTANCE_ID";
		/**
		 * MIN(IMPORTEDTIME)/1000 turns milliseconds into seconds for to_timestamp. If the column
		 * is an integer type, the division truncates, so 1500 becomes 1. The format prints the
		 * same day, month-abbreviation, year and 24-hour layout as the MySQL class.
		 */
		public static final int Date = 2;
		public static final String Date_KEY = "Date";
		/**
		 * These are the same status counts as in GETBATCHIMPORTDETAIL, taken over the joined rows,
		 * with identical keys at indexes 3 and 4.
		 */
		public static final int SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end = 3;
		public static final String SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_1_OR_dfs_STATUS_2_then_1_else_0_end";
		public static final int SUM_case_when_dfs_STATUS_3_then_1_else_0_end = 4;
		public static final String SUM_case_when_dfs_STATUS_3_then_1_else_0_end_KEY = "SUM_case_when_dfs_STATUS_3_then_1_else_0_end";
		public static final int ima_IMPORT_STR = 5;
		public static final String ima_IMPORT_STR_KEY = "ima_IMPORT_STR";
		/**
		 * Index 6 is the first element of array_agg(imsync.ERRORMSG). Its key is NUMERIC_1, where
		 * GETBATCHIMPORTDETAIL uses imsync_ERRORMSG at the same position.
		 */
		public static final int NUMERIC_1 = 6;
		public static final String NUMERIC_1_KEY = "NUMERIC_1";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetBatchImportDetail_pgsql|select MAX(SYNCSTATUS),Max(imsync.INSTANCE_ID),to_char(to_timestamp(MIN(IMPORTEDTIME)/1000),'DD Mon YYYY HH24:MI:SS') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1] from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = '${IMPSTR:STRING}' group by ima.IMPORT_STR|select MAX(SYNCSTATUS),Max(imsync.INSTANCE_ID),to_char(to_timestamp(MIN(IMPORTEDTIME)/1000),'DD Mon YYYY HH24:MI:SS') as Date,SUM(case when dfs.STATUS = 1 or dfs.STATUS = 2 then 1 else 0 end),SUM(case when dfs.STATUS = 3 then 1 else 0 end),ima.IMPORT_STR,(array_agg(imsync.ERRORMSG))[1] from ZDBImportAudit ima join ZDBImportSyncStatus imsync on ima.IMPORT_STR = imsync.IMPORT_STR join ZDBBatchImportDFSEntries dfs on dfs.IMPORT_STR = imsync.IMPORT_STR where ima.IMPORT_STR = 'STRING_IMPSTR' group by ima.IMPORT_STR|IMPSTR|STRING
ENTRIES_END
*/
