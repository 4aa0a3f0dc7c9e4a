/*
 * Stamps CREATEDTIME on the ZDBBackupInfo row for one DBID and VERSION with the database's current
 * time.
 */
package com.zoho.reports.sql.constants;

public class ZDBLASTSCHEDULETIMEBACKUPUPDATE {
	public static final String QUERY_NAME = "ZDBLastScheduleTimeBackupUpdate";
	
	/**
	 * The MySQL unix_timestamp(now()) returns whole epoch seconds, and multiplying by 1000 stores
	 * milliseconds. For example, 12 seconds becomes 12000.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBBackupInfo set CREATEDTIME=unix_timestamp(now())*1000 where DBID=${DBID:LONG} and VERSION=${VERSION:LONG}";
	public static final String DUMMY_QUERY = "update ZDBBackupInfo set CREATEDTIME=unix_timestamp(now())*1000 where DBID=1 and VERSION=1";
	
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
	}
}
