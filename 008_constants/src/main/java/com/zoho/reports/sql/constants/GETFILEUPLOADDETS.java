/*
 * Holds the SQL text, argument names and result positions for a query that counts, per STATUS, the
 * DFS entries whose IMPORT_STR matches the sync status row of one instance.
 */
package com.zoho.reports.sql.constants;

public class GETFILEUPLOADDETS
{
	public static final String QUERY_NAME="GetFileUploadDets";
	
	/**
	 * Returns one row per distinct STATUS, so an instance with no matching entries gives no rows
	 * rather than a zero count.
	 */
	public static final String TEMPLATE_QUERY="select count(STATUS),STATUS from ZDBBatchImportDFSEntries dfs join ZDBImportSyncStatus imsync on imsync.IMPORT_STR = dfs.IMPORT_STR where imsync.INSTANCE_ID = ${INSTANCEID:LONG} group by dfs.STATUS"; 
	public static final String DUMMY_QUERY="select count(STATUS),STATUS from ZDBBatchImportDFSEntries dfs join ZDBImportSyncStatus imsync on imsync.IMPORT_STR = dfs.IMPORT_STR where imsync.INSTANCE_ID = 1 group by dfs.STATUS"; 
	

	public static class ARGS
	{
		public static final String INSTANCEID="INSTANCEID";
		public static final String INSTANCEID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int count_STATUS=0;
	public static final String count_STATUS_KEY="count_STATUS";
	public static final int STATUS=1;
	public static final String STATUS_KEY="STATUS";
}
