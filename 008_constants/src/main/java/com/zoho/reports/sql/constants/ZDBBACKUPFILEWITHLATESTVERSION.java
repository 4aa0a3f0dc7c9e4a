/*
 * Holds an insert that records one backup in ZDBBackupInfo with its database ID, version, FID and
 * time taken, all passed as LONG arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBBackupFileWithLatestVersion
 */


public class ZDBBACKUPFILEWITHLATESTVERSION
{
	public static final String QUERY_NAME = "ZDBBackupFileWithLatestVersion";
		
	/**
	 * CREATEDTIME is not an argument: the database fills it as unix_timestamp(now())*1000, which
	 * scales seconds to milliseconds. TIMETAKEN is placed as given, so the four ARGS fill four of
	 * the five values.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBBackupInfo(DBID,VERSION,FID,CREATEDTIME,TIMETAKEN) values(${DBID:LONG},${VERSION:LONG},${FID:LONG},unix_timestamp(now())*1000,${TIMETAKEN:LONG})";

	public static final String DUMMY_QUERY = "insert into ZDBBackupInfo(DBID,VERSION,FID,CREATEDTIME,TIMETAKEN) values(1,1,1,unix_timestamp(now())*1000,1)";

	public static class ARGS{
				

		public static final String FID = "FID";

		public static final String FID_TYPE = "LONG";

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

		public static final String VERSION = "VERSION";

		public static final String VERSION_TYPE = "LONG";

		public static final String TIMETAKEN = "TIMETAKEN";

		public static final String TIMETAKEN_TYPE = "LONG";

		
	}
}
