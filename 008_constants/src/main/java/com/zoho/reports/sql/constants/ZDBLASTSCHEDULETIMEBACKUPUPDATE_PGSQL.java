/*
 * Performs the same CREATEDTIME update on ZDBBackupInfo as ZDBLastScheduleTimeBackupUpdate,
 * written with PostgreSQL functions.
 */
package com.zoho.reports.sql.constants;

public class ZDBLASTSCHEDULETIMEBACKUPUPDATE_PGSQL {
	public static final String QUERY_NAME = "ZDBLastScheduleTimeBackupUpdate_pgsql";
	
	/**
	 * In PostgreSQL, extract(epoch from now()) can return fractional seconds. Multiplying by 1000
	 * gives milliseconds, so 12.345 seconds becomes 12345.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBBackupInfo set CREATEDTIME=extract(epoch from now())*1000 where DBID=${DBID:LONG} and VERSION=${VERSION:LONG}";
	public static final String DUMMY_QUERY = "update ZDBBackupInfo set CREATEDTIME=extract(epoch from now())*1000 where DBID=1 and VERSION=1";
	
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
	}
}
