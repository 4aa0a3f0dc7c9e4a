/*
 * Holds the SQL named ZDBLastScheduleTimeBackup. It reads CREATEDTIME and TIMETAKEN from
 * ZDBBackupInfo for one DBID and VERSION pair.
 */
package com.zoho.reports.sql.constants;

public class ZDBLASTSCHEDULETIMEBACKUP {
	public static final String QUERY_NAME = "ZDBLastScheduleTimeBackup";
	
	public static final String TEMPLATE_QUERY = "select CREATEDTIME,TIMETAKEN from ZDBBackupInfo where DBID=${DBID:LONG} and VERSION=${VERSION:LONG}";
	public static final String DUMMY_QUERY = "select CREATEDTIME,TIMETAKEN from ZDBBackupInfo where DBID=1 and VERSION=1";
	
	/**
	 * Index 0 is CREATEDTIME and index 1 is TIMETAKEN. These follow the select-list order, so
	 * reordering the select list would require changing these numbers too.
	 */
	public static final int CREATEDTIME = 0;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int TIMETAKEN = 1;
	public static final String TIMETAKEN_KEY = "TIMETAKEN";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
	}
}
