/*
 * Holds the named SQL that deletes CopyDatabaseIDSMap rows whose DESTINATIONIDS value is in an
 * OBJECT_ARRAY list.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEFROMCOPYDATABASEIDMAP {
	public static final String QUERY_NAME = "ZDBRemoveFromCopyDatabaseIDMap";

	/**
	 * Rows are matched only on DESTINATIONIDS, so a row is chosen by its destination side alone.
	 */
	public static final String TEMPLATE_QUERY = "delete from CopyDatabaseIDSMap where DESTINATIONIDS in (${IDS:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "delete from CopyDatabaseIDSMap where DESTINATIONIDS in (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String IDS = "IDS";
		public static final String IDS_TYPE = "OBJECT_ARRAY";
	}
}
