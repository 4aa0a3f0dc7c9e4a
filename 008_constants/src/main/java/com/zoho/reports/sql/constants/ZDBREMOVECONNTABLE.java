/*
 * Holds the named SQL that deletes the ZRCloudDBSyncDetails rows for one OBJID, passed as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNTABLE {
	public static final String QUERY_NAME = "ZDBRemoveConnTable";

	public static final String TEMPLATE_QUERY = "Delete from ZRCloudDBSyncDetails where OBJID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "Delete from ZRCloudDBSyncDetails where OBJID=1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
