/*
 * Holds an insert that records the current schema's user-data size and other-file size with a
 * millisecond timestamp.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTSCHEMAFILESIZEDETAILS {
	public static final String QUERY_NAME = "ZRInsertSchemaFileSizeDetails";
	/**
	 * Values go in by position with no column list, so their order must match the
	 * ZDBSchemaFileSize columns. database() supplies the schema name, and
	 * unix_timestamp(now())*1000 turns seconds into milliseconds.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBSchemaFileSize values(database(),"
		+ "${USERDATASIZE:LONG},${OTHERFILESIZE:LONG},unix_timestamp(now())*1000)";

	public static final String DUMMY_QUERY = "insert into ZDBSchemaFileSize values(database(),"
		+ "1,1,unix_timestamp(now())*1000)";

	public static class ARGS {
		public static final String OTHERFILESIZE = "OTHERFILESIZE";
		public static final String OTHERFILESIZE_TYPE = "LONG";
		public static final String USERDATASIZE = "USERDATASIZE";
		public static final String USERDATASIZE_TYPE = "LONG";
	}
}
