/*
 * Deletes rows of a caller-named table where a caller-named column expression is null. Both names
 * arrive as STRING arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRDELNEWSNAPSHOTROWS
{
	public static final String QUERY_NAME = "ZRDelNewSnapshotRows";
	/**
	 * No quotes surround either placeholder, so both strings are spliced in as identifiers rather
	 * than literals.
	 */
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:STRING} where (${SIDCOL:STRING}) is null";
	public static final String DUMMY_QUERY = "delete from STRING_TABLENAME where (STRING_SIDCOL) is null";
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String SIDCOL = "SIDCOL";
		public static final String SIDCOL_TYPE = "STRING";
	}
}
