/*
 * Picks up to 100 file-config ids whose SCHEDULE_COUNTER equals DEL_COUNTER; any further matches
 * are left out of that result. After ZDBDFSSchCounterInc raises the counter, those rows stop
 * matching the same value.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSGETNOTDELETED {

	public static final String QUERY_NAME = "ZDBDFSGetNotDeleted";
	public static final String TEMPLATE_QUERY = "select DFS.ID from  ZDBDFSFileConfig DFS where SCHEDULE_COUNTER=${DEL_COUNTER:LONG} limit 100";
	public static final String DUMMY_QUERY = "select DFS.ID from  ZDBDFSFileConfig DFS where SCHEDULE_COUNTER=1 limit 100";

	public static final int DFS_ID = 000;
	public static final String DFS_ID_KEY = "DFS_ID";

	public static class ARGS {
		public static final String DEL_COUNTER = "DEL_COUNTER";
		public static final String DEL_COUNTER_TYPE = "LONG";
	}


}
