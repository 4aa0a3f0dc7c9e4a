/*
 * Holds a delete that removes rows from a named table whose named column is greater than or equal
 * to a numeric TIME. For example, with TIME 100, rows holding 100 or 150 are removed and a row
 * holding 99 is kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALDOPRESYNCCLEANUP
{
	public static final String QUERY_NAME = "ZDBGAnalDoPreSyncCleanup";
	/**
	 * Both the table and the column name go into the text unquoted, so they must be valid
	 * identifiers as written. Only TIME is tagged LONG.
	 */
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} >= ${TIME:LONG}";
	public static final String DUMMY_QUERY = "delete from STRING_TABLENAME where STRING_COLUMNNAME >= 1";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}
}
