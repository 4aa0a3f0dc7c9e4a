/*
 * Holds the named SQL that deletes ConnDeletedColsAudit rows whose OBJID is in the OBJLIST array.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVECONNDELETEDCOLSAUDIT {
	public static final String QUERY_NAME = "ZDBRemoveConnDeletedColsAudit";

	/**
	 * OBJLIST is an OBJECT_ARRAY, so DUMMY_QUERY shows its items quoted.
	 */
	public static final String TEMPLATE_QUERY = "delete from ConnDeletedColsAudit where OBJID in (${OBJLIST:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "delete from ConnDeletedColsAudit where OBJID in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String OBJLIST = "OBJLIST";
		public static final String OBJLIST_TYPE = "OBJECT_ARRAY";
	}
}
