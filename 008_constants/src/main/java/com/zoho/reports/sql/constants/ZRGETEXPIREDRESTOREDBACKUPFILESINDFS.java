/*
 * Holds the named query that finds DFS file entries tied to restoration requests whose
 * RESTORATION_STATUS is 1 and which completed at least EXPIRE_DAYS days ago. The result is capped
 * at ROWS rows.
 */
package com.zoho.reports.sql.constants;

public class ZRGETEXPIREDRESTOREDBACKUPFILESINDFS 
{
	public static final String QUERY_NAME = "ZRGetExpiredRestoredBackupFilesInDFS";
	/**
	 * The cutoff is worked out in seconds and then scaled to milliseconds. With EXPIRE_DAYS 30,
	 * 30*24*60*60 = 2592000 seconds are taken off unix_timestamp(), and that result times 1000 is
	 * compared with RESTORATION_COMPLETED_TIME, so that column must hold milliseconds.
	 */
	public static final String TEMPLATE_QUERY = "select fc.ID,fc.OWNER_ZUID,fc.BLOCK_ID,fc.FILEPATH from ZDBDFSFileConfig fc join ZRBackupRestoredDataInDFS bdfs on bdfs.DFSID = fc.ID join ZRDataBackupRestorationRequest br on br.ID= bdfs.RESTORE_REQ_ID where br.RESTORATION_COMPLETED_TIME<=(unix_timestamp() - ${EXPIRE_DAYS:LONG}*24*60*60)*1000 and br.RESTORATION_STATUS=1 LIMIT ${ROWS:LONG}";
	public static final String DUMMY_QUERY = "select fc.ID,fc.OWNER_ZUID,fc.BLOCK_ID,fc.FILEPATH from ZDBDFSFileConfig fc join ZRBackupRestoredDataInDFS bdfs on bdfs.DFSID = fc.ID join ZRDataBackupRestorationRequest br on br.ID= bdfs.RESTORE_REQ_ID where br.RESTORATION_COMPLETED_TIME<=(unix_timestamp() - 1*24*60*60)*1000 and br.RESTORATION_STATUS=1 LIMIT 1";
	public static class ARGS
	{
		public static final String EXPIRE_DAYS = "EXPIRE_DAYS"; 
		public static final String EXPIRE_DAYS_TYPE = "LONG"; 
		public static final String ROWS = "ROWS"; 
		public static final String ROWS_TYPE = "LONG"; 
	}
	/**
	 * Aliased columns are keyed as the alias, an underscore and the column name, so fc.ID becomes
	 * fc_ID.
	 */
	public static final int fc_ID = 0; 
	public static final String fc_ID_KEY = "fc_ID"; 
	public static final int fc_OWNER_ZUID = 1; 
	public static final String fc_OWNER_ZUID_KEY = "fc_OWNER_ZUID"; 
	public static final int fc_BLOCK_ID = 2; 
	public static final String fc_BLOCK_ID_KEY = "fc_BLOCK_ID"; 
	public static final int fc_FILEPATH = 3; 
	public static final String fc_FILEPATH_KEY = "fc_FILEPATH"; 
}
