/*
 * Holds the named SQL that deletes every ZDBDFSToDB mapping for one DBID, whatever its
 * DELETEDTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEDFSENTRYFORDELETEDDB {
	public static final String QUERY_NAME = "ZDBRemoveDFSEntryForDeletedDB";

	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDB where DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBDFSToDB where DBID=1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
