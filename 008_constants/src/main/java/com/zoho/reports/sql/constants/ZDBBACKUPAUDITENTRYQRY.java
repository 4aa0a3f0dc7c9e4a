/*
 * Holds an insert that logs one backup run in ZDBBackupAudit with its database ID, start and end
 * times and an error report. ARGS lists three LONG values and one STRING.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBBackupAuditEntryQry
 */


public class ZDBBACKUPAUDITENTRYQRY
{
	public static final String QUERY_NAME = "ZDBBackupAuditEntryQry";
		
	/**
	 * ERRORREPORT is the only quoted placeholder, so it lands as a SQL string literal while the
	 * LONG values go in unquoted. The column list and value list must stay in the same order.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBBackupAudit(DBID,STARTTIME,ENDTIME,ERRORREPORT) values(${DBID:LONG},${STARTTIME:LONG},${ENDTIME:LONG},'${ERRORREPORT:STRING}')";

	public static final String DUMMY_QUERY = "insert into ZDBBackupAudit(DBID,STARTTIME,ENDTIME,ERRORREPORT) values(1,1,1,'STRING_ERRORREPORT')";

	public static class ARGS{
				

		public static final String STARTTIME = "STARTTIME";

		public static final String STARTTIME_TYPE = "LONG";

		public static final String ENDTIME = "ENDTIME";

		public static final String ENDTIME_TYPE = "LONG";

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

		public static final String ERRORREPORT = "ERRORREPORT";

		public static final String ERRORREPORT_TYPE = "STRING";

		
	}
}
