/*
 * Deletes rows from a caller-named table whose caller-named column is at or below a LONG id.
 */
package com.zoho.reports.sql.constants;

public class ZRDELOLDSNAPSHOTIDS
{
	public static final String QUERY_NAME = "ZRDelOldSnapshotIds";
	/**
	 * The comparison uses <=, so the boundary row goes too. For example, ID=100 removes the row
	 * with 100 and every lower value.
	 */
	public static final String TEMPLATE_QUERY = "Delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} <= ${ID:LONG}";
	public static final String DUMMY_QUERY = "Delete from STRING_TABLENAME where STRING_COLUMNNAME <= 1";
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
}
