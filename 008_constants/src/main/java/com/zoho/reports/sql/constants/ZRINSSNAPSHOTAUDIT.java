/*
 * Holds an insert that writes one ZRSnapshotAudit row per snapshot run. The row holds start and
 * end times, status, column and row totals, and error text. A literal copy and eight argument
 * names with their types come with it.
 */
package com.zoho.reports.sql.constants;

public class ZRINSSNAPSHOTAUDIT {
	public static final String QUERY_NAME = "ZRInsSnapshotAudit";
	/**
	 * Every value except ERRORREPORT is an unquoted LONG, and ERRORREPORT is a quoted STRING. The
	 * value order must follow the column list, not the ARGS order. With no conflict clause,
	 * reusing an AUDITID that hits a unique key makes the insert fail.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRSnapshotAudit(AUDITID,SNAPSHOTID,EXESTARTTIME,EXEENDTIME,STATUS,TOTALCOLS,TOTALROWS,ERRORREPORT) values (${AUDITID:LONG},${SNAPSHOTID:LONG},${EXESTARTTIME:LONG},${EXEENDTIME:LONG},${STATUS:LONG},${TOTALCOLS:LONG},${TOTALROWS:LONG},'${ERRORREPORT:STRING}')";
	public static final String DUMMY_QUERY = "insert into ZRSnapshotAudit(AUDITID,SNAPSHOTID,EXESTARTTIME,EXEENDTIME,STATUS,TOTALCOLS,TOTALROWS,ERRORREPORT) values (1,1,1,1,1,1,1,'STRING_ERRORREPORT')";

	public static class ARGS {
		public static final String TOTALROWS = "TOTALROWS";
		public static final String TOTALROWS_TYPE = "LONG";
		public static final String TOTALCOLS = "TOTALCOLS";
		public static final String TOTALCOLS_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String EXEENDTIME = "EXEENDTIME";
		public static final String EXEENDTIME_TYPE = "LONG";
		public static final String AUDITID = "AUDITID";
		public static final String AUDITID_TYPE = "LONG";
		public static final String SNAPSHOTID = "SNAPSHOTID";
		public static final String SNAPSHOTID_TYPE = "LONG";
		public static final String EXESTARTTIME = "EXESTARTTIME";
		public static final String EXESTARTTIME_TYPE = "LONG";
		public static final String ERRORREPORT = "ERRORREPORT";
		public static final String ERRORREPORT_TYPE = "STRING";
	}
}
