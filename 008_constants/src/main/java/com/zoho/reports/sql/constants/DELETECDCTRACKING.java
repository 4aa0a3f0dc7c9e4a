/*
 * Removes the CDCTracking rows for all tables of one customer database.
 */
package com.zoho.reports.sql.constants;

public class DELETECDCTRACKING {
	public static final String QUERY_NAME = "DeleteCDCTracking";
	/**
	 * The USING join keeps CDCTracking rows whose TABLE_ID appears in CustomerColTableSyncStatus
	 * with CUSTOMERDB_ID equal to DBID. Only rows of the alias cdc are deleted.
	 */
	public static final String TEMPLATE_QUERY = "delete from cdc USING CDCTracking cdc inner join CustomerColTableSyncStatus ct on cdc.TABLE_ID = ct.TABLE_ID and ct.CUSTOMERDB_ID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "delete from cdc USING CDCTracking cdc inner join CustomerColTableSyncStatus ct on cdc.TABLE_ID = ct.TABLE_ID and ct.CUSTOMERDB_ID = 1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
