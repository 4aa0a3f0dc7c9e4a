/*
 * Holds a DELETE that purges restoration requests with RESTORATION_STATUS 1 whose completion time
 * is older than a given number of days.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEEXPIREDRESTOREDBACKUPENTRIES
{
	public static final String QUERY_NAME = "ZRDeleteExpiredRestoredBackupEntries";
	/**
	 * unix_timestamp() returns seconds, so days times 86400 is subtracted before the result is
	 * multiplied by 1000 into milliseconds. For example, EXPIRE_DAYS of 7 gives a cutoff of (now -
	 * 604800)*1000.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRDataBackupRestorationRequest where RESTORATION_COMPLETED_TIME<=(unix_timestamp() - ${EXPIRE_DAYS:LONG}*24*60*60)*1000 and RESTORATION_STATUS=1";
	public static final String DUMMY_QUERY = "delete from ZRDataBackupRestorationRequest where RESTORATION_COMPLETED_TIME<=(unix_timestamp() - 1*24*60*60)*1000 and RESTORATION_STATUS=1";
	
	public static class ARGS
	{
		public static final String EXPIRE_DAYS = "EXPIRE_DAYS";
		public static final String EXPIRE_DAYS_TYPE = "LONG";
	}
}
