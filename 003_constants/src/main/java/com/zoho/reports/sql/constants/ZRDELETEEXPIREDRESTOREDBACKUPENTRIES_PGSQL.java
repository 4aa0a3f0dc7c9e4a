/*
 * Purges ZRDataBackupRestorationRequest rows that have RESTORATION_STATUS 1 and a completion time
 * at least EXPIRE_DAYS days in the past.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEEXPIREDRESTOREDBACKUPENTRIES_PGSQL
{
	public static final String QUERY_NAME = "ZRDeleteExpiredRestoredBackupEntries_pgsql";
	/**
	 * The cutoff is in milliseconds: with EXPIRE_DAYS 7, 7*24*60*60 = 604800 seconds come off the
	 * current epoch seconds before the difference is multiplied by 1000.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRDataBackupRestorationRequest where RESTORATION_COMPLETED_TIME<=(extract(epoch from now()) - ${EXPIRE_DAYS:LONG}*24*60*60)*1000 and RESTORATION_STATUS=1";
	public static final String DUMMY_QUERY = "delete from ZRDataBackupRestorationRequest where RESTORATION_COMPLETED_TIME<=(extract(epoch from now()) - 1*24*60*60)*1000 and RESTORATION_STATUS=1";

	public static class ARGS
	{
		public static final String EXPIRE_DAYS = "EXPIRE_DAYS";
		public static final String EXPIRE_DAYS_TYPE = "LONG";
	}

	
}
