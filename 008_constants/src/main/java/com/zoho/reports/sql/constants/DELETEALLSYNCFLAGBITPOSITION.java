/*
 * Deletes every ColDBCustomerSyncFlagBitPosition row whose ZUID_OR_DBID equals the single ID
 * argument.
 */
package com.zoho.reports.sql.constants;

public class DELETEALLSYNCFLAGBITPOSITION {
	public static final String QUERY_NAME = "DeleteAllSyncFlagBitPosition";
	public static final String TEMPLATE_QUERY = "delete from ColDBCustomerSyncFlagBitPosition WHERE ZUID_OR_DBID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "delete from ColDBCustomerSyncFlagBitPosition WHERE ZUID_OR_DBID = 1";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
