/*
 * Holds an insert that records one backup entry in ZAAuditTablesBackupInfo for an object ID,
 * version and FID, all passed as LONG arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAuditLogBackupFileWithLatestVersion
 */


public class ZDBAUDITLOGBACKUPFILEWITHLATESTVERSION
{
	public static final String QUERY_NAME = "ZDBAuditLogBackupFileWithLatestVersion";
		
	/**
	 * CREATEDTIME is computed by the database, not passed in. unix_timestamp(now()) gives seconds
	 * and *1000 scales them to milliseconds, so a row written at second 1700 stores 1700000.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZAAuditTablesBackupInfo(OBJID,VERSION,FID,CREATEDTIME) values(${OBJID:LONG},${VERSION:LONG},${FID:LONG},unix_timestamp(now())*1000)";

	public static final String DUMMY_QUERY = "insert into ZAAuditTablesBackupInfo(OBJID,VERSION,FID,CREATEDTIME) values(1,1,1,unix_timestamp(now())*1000)";

	public static class ARGS{
				

		public static final String FID = "FID";

		public static final String FID_TYPE = "LONG";

		public static final String VERSION = "VERSION";

		public static final String VERSION_TYPE = "LONG";

		public static final String OBJID = "OBJID";

		public static final String OBJID_TYPE = "LONG";

		
	}
}
