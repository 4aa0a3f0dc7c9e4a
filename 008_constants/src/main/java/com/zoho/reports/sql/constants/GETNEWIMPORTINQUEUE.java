/*
 * Lists the INSTANCE_ID of each import-sync row for one view name and database whose last batch
 * arrived after a given time.
 */
package com.zoho.reports.sql.constants;

public class GETNEWIMPORTINQUEUE{
	public static final String QUERY_NAME = "GetNewImportInQueue";
	/**
	 * VIEWNAME sits inside single quotes, so its value lands in a SQL string literal; the test is
	 * strict, so with 1000 passed a row at 1000 is skipped and one at 1001 returned.
	 */
	public static final String TEMPLATE_QUERY = "Select INSTANCE_ID from ZDBImportSyncStatus where VIEWNAME='${VIEWNAME:STRING}' and DBID=${DBID:LONG} and LASTBATCHRECEIVEDTIME > ${LASTBATCHRECEIVEDTIME:LONG}";
	public static final String DUMMY_QUERY = "Select INSTANCE_ID from ZDBImportSyncStatus where VIEWNAME='STRING_VIEWNAME' and DBID=1 and LASTBATCHRECEIVEDTIME > 1";
	public static final int INSTANCE_ID = 0;
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VIEWNAME = "VIEWNAME";
		public static final String VIEWNAME_TYPE = "STRING";
		public static final String LASTBATCHRECEIVEDTIME = "LASTBATCHRECEIVEDTIME";
		public static final String LASTBATCHRECEIVEDTIME_TYPE = "LONG";
	}
}
